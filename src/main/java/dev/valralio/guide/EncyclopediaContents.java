/*
 * Holds the Phoenix Encyclopedia text as two fixed lists of titled sections: MACHINES with one
 * section per machine, and MECHANICS with procedures that span several items and machines. Each
 * Section pairs a title with its paragraphs, one string per paragraph. Some paragraphs use \n to
 * put a list of inputs or values on separate lines. Both lists are built by List.of when the class
 * loads and are read-only after that, so callers can share them without copying. Sections keep the
 * order in which they are declared, and so do the paragraphs within each one.
 */
package dev.valralio.guide;

import java.util.List;

/** Reference text shown in the Phoenix Encyclopedia. */
public final class EncyclopediaContents {
    /**
     * Private constructor with no body: the class exists only to hold the two static lists, and
     * nothing here creates an instance.
     */
    private EncyclopediaContents() {}

    /**
     * Immutable pair of a heading and its paragraphs. The record keeps the list it is given. Every
     * Section built in this class receives a List.of list, which rejects null elements and throws
     * on add, remove or set, so these paragraphs cannot change after loading. A paragraph may
     * contain \n, as in the Compact Particle Accelerator inputs or the Embryonic Synthesizer
     * timings, to show each label and value pair on its own line. The record would also accept an
     * empty paragraphs list, though no section here declares one.
     */
    public record Section(String title, List<String> paragraphs) {}

    /**
     * Nine sections, one per machine. Portal fluid production comes first, then the cloning chain
     * from blood sample to growth vat and ray, and the list ends with the Clone Vat. The numbers
     * in the text are plain strings: two Dark Matter Trace per cycle, 50 shots per flask, 20 to 60
     * second durations, 12 blocks for the ray and 24 blocks for the clone. Nothing in this file
     * ties them to the values a machine uses, so they must be kept in step by hand. The Clone Vat
     * entry points to the Remote control section in MECHANICS by that exact title.
     */
    public static final List<Section> MACHINES = List.of(
            new Section("Portal Gun Workbench", List.of(
                    "Use the assembly grid for workbench recipes shown by JEI. A newly assembled Portal Gun needs a flask before it can fire.",
                    "To install fluid: put a gun WITHOUT a flask in Gun, and a filled Portal Flask in Flask. Take the serviced gun from Output.",
                    "To remove a flask: put the gun in Gun and leave Flask empty. Take the flask from Output; the gun stays in its input slot. Remove an old flask before fitting a replacement.")),
            new Section("Compact Particle Accelerator", List.of(
                    "Matter: Ender Pearl.\nFocus: Amethyst Focusing Crystal.\nPower: Redstone dust.\nOut: Dark Matter Trace.",
                    "It runs automatically when all inputs are present and Out has room. Each cycle uses one of each input and produces two Dark Matter Trace. External redstone power is not required.")),
            new Section("Quantum Liquefier", List.of(
                    "Add a Glass Ampoule to the ampoule input, Quantum Travel Base to Base, Dark Matter Trace to Trace, Stabilizer Gel to Gel, and a Coolant Canister to Coolant.",
                    "The machine automatically makes a Quantum Travel Ampoule. Keep the result slot clear. The coolant becomes an Empty Coolant Canister in its input slot; remove it and provide fresh coolant for the next cycle.")),
            new Section("Portal Fluid Synthesizer", List.of(
                    "Amp.: Quantum Travel Ampoule.\nCat.: Dimensional Catalyst.\nPower: Redstone dust.\nFlask: empty Portal Flask.\nOut: filled Portal Flask.",
                    "Runs automatically with the correct inputs and empty output. Each filled flask supplies 50 shots. Partly filled flasks cannot be topped up here.",
                    "Remove the returned Glass Ampoule from the ampoule slot before adding another Quantum Travel Ampoule. The catalyst wears down with use. Install the filled flask at the Portal Gun Workbench.")),
            new Section("Biological Replication Mixer", List.of(
                    "Put a Blood Sample in the blood input. Leave the Biomass output empty. Power the machine with a lever or another redstone source.",
                    "A working cycle turns the sample into Genetic Biomass, keeping its subject information. Collect it for the Embryonic Synthesizer. Redstone power alone does not process anything: a sample and free output are required.")),
            new Section("Embryonic Synthesizer", List.of(
                    "Place Genetic Biomass in Biomass. Leave Embryo empty. Choose the correct processing duration, then supply redstone power.",
                    "Rabbit: 20 seconds.\nTamed wolf: 30 seconds.\nPig or sheep: 40 seconds.\nCow: 50 seconds.\nPlayer: 60 seconds.",
                    "The wrong duration produces a Failed Embryo. Only a Viable Embryo can grow. Changing the duration restarts progress, so set it before starting. Collect the finished embryo when the beep plays.")),
            new Section("Phoenix Growth Vat", List.of(
                    "Put a Viable Embryo in the embryo slot and one Phoenix Growth Fluid in EACH fluid slot. Both fluid slots must be supplied.",
                    "Aim a powered Cellular Development Ray at the vat. Growth advances while the beam is reaching it. At 100%, use Release clone. Both growth fluids are consumed on completion.",
                    "Player subjects become player clones. Rabbit, pig, cow, sheep and tamed wolf subjects become normal animals with their sampled traits. Failed Embryos cannot be developed.")),
            new Section("Cellular Development Ray", List.of(
                    "This machine has no ingredient slots. Place it facing a Growth Vat at the same base level, with the vat within 12 blocks in front of it.",
                    "Keep the path between their bases clear of blocks. Supply redstone power to the ray. The vat needs a viable embryo and both growth fluids before the lightning beam starts.",
                    "The beam drives development and stops when growth is complete. If there is no beam, check facing, distance, obstructions, power and the vat inputs.")),
            new Section("Clone Vat", List.of(
                    "Prepare a player clone with its linked chip installed. Open an empty Clone Vat and select your nearby linked clone from the list. The clone must be within 24 blocks and able to walk to the vat.",
                    "Release brings the stored clone out. Use the vat name field to label the vat. Name the clone in the clone inventory screen; that name is used in selection menus.",
                    "Enter vat starts remote control selection when your player-side chip matches a stored clone. Use a separate empty vat for your original body. See Remote control for the full procedure."))
    );

    /**
     * Seven sections on procedures: portal gun setup and settings, blood sampling, the two chip
     * pairing steps, remote control, and then rerouting. Chip: install on clone sends the reader
     * on to Chip: install on self by title, so those two titles must stay in step. The remote
     * control and rerouting paragraphs describe what RerouteManager does. The body's items are
     * replaced, and a timed transfer screen runs until its countdown ends. The arrival message
     * then says whether control started, ended by choice, or ended because the clone body was
     * lost.
     */
    public static final List<Section> MECHANICS = List.of(
            new Section("Portal Gun setup", List.of(
                    "Fill a Portal Flask in the Portal Fluid Synthesizer, then fit it to your gun at the Portal Gun Workbench.",
                    "Hold the gun and sneak + left-click to open navigation. Stand where you want a destination, enter a name, choose its color and click SAVE HERE. Click that saved destination to select it.",
                    "Right-click with the gun to fire toward the surface or direction you are aiming at. Walk into the portal to travel to the selected destination. The gun needs a selected destination and remaining flask fluid.")),
            new Section("Portal settings", List.of(
                    "Sneak + left-click with the gun, then open Settings. Adjust Portal Distance to control how far ahead the portal is placed.",
                    "Enable coordinate saving if you want to enter an exact X, Y and Z destination. Return to Locations and use SAVE COORDS. Check your coordinates and leave space at the destination.",
                    "Use EDIT to change a saved location or X to delete it. Saved destinations belong to that gun. If firing fails, check the selected location, its dimension, the installed flask and remaining shots.")),
            new Section("Blood and cloning", List.of(
                    "Use an Empty Syringe in the air to sample yourself. Use it on another player or a supported animal to sample them.",
                    "Supported animals: rabbit, pig, cow, sheep and tamed wolf. Samples preserve traits such as wool color, rabbit variant, wolf collar and owner, and pig saddle state.",
                    "Follow the machine chain: Blood Sample -> Genetic Biomass -> Viable Embryo -> Growth Vat plus two Phoenix Growth Fluids and a powered ray.",
                    "Animal clones behave as animals. They do not have player inventories or identification chip sockets. Only player clones use the chip and remote-control systems.")),
            new Section("Chip: install on clone", List.of(
                    "You need TWO blank Clone Identification Chips for a pair. First, release your player clone so you can interact with it.",
                    "Hold the first blank chip and right-click your own unassigned clone. This creates the CLONE-SIDE linked chip. Linking does not install it.",
                    "Open the clone inventory using an empty hand. Place that linked chip in the socket beside the clone head. It must match this clone. Keep the clone nearby for the next step.",
                    "A clone can only be assigned once. A chip belonging to another clone will not work. Next, follow Chip: install on self.")),
            new Section("Chip: install on self", List.of(
                    "After installing the clone-side chip, hold a SECOND blank chip. Sneak + right-click to open its pairing menu. Select the same nearby clone.",
                    "This creates a PLAYER-SIDE chip matching that clone. The clone must already have its own chip installed and must not already have a second chip paired.",
                    "Hold the paired player-side chip, open your player inventory and click the chip socket beside your head. This installs your side of the pair.",
                    "Read chip tooltips to tell the two roles apart. Linked chips shimmer; spent chips have a red effect. A spent chip is no longer a working link. Store the prepared clone in a Clone Vat.")),
            new Section("Remote control", List.of(
                    "Install both matching chips and store the clone in a Clone Vat. Keep a second Clone Vat empty for your original body.",
                    "Open the empty vat and choose Enter vat. Select your available stored clone. Closing this selection without choosing leaves your body unchanged.",
                    "Your original body and inventory are stored in the entry vat. You emerge from the selected clone vat controlling that body. Experience travels with you; inventories belong to their bodies.",
                    "To return voluntarily, use Enter vat at the vat HOLDING YOUR ORIGINAL BODY. The clone's own original vat must still be present and empty. Keep both vats intact.",
                    "If the controlled clone dies, you are rerouted to your stored original body with your current experience. Keep your original body and its vat available.")),
            new Section("Rerouting and clone care", List.of(
                    "A working paired chip and stored clone provide the cloning respawn route. Prepare the pair and store the clone before relying on it. Your old inventory drops at death; you receive the replacement clone body and its inventory.",
                    "During rerouting, wait for the progress bar and sound to finish. Gameplay resumes when you arrive. The transfer screen is not an ordinary menu to cancel.",
                    "Open a released player clone to manage its inventory and change its name. The chosen name appears in selection lists, not a floating name tag.",
                    "If a clone is absent from pairing or vat lists, check ownership, distance, installed chip and whether its pair has already been created or used. Animals cannot be paired.")));
}
