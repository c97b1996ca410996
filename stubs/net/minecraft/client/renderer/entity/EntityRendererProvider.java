// Stand-in for the Minecraft 1.20.1 API (EntityRendererProvider), written for this mod only.
package net.minecraft.client.renderer.entity;

import net.minecraft.client.model.geom.EntityModelSet;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.renderer.ItemInHandRenderer;
import net.minecraft.client.resources.model.ModelManager;
import net.minecraft.world.entity.Entity;

@FunctionalInterface
public interface EntityRendererProvider<T extends Entity> {
    // create(context)
    EntityRenderer<T> m_174009_(Context context);

    class Context {
        private final EntityModelSet modelSet = new EntityModelSet();
        private final ModelManager modelManager = new ModelManager();
        private final ItemInHandRenderer itemInHandRenderer = new ItemInHandRenderer();

        /**
         * The real Context is handed the client's shared dispatcher, renderers, model set and
         * font; this one creates its own instances.
         */
        public Context() {
        }

        // bakeLayer(location)
        public ModelPart m_174023_(ModelLayerLocation location) {
            return modelSet.m_171103_(location);
        }

        // getModelManager()
        public ModelManager m_266367_() {
            return modelManager;
        }

        // getItemInHandRenderer()
        public ItemInHandRenderer m_234598_() {
            return itemInHandRenderer;
        }
    }
}
