// Stand-in for the authlib API (PropertyMap), written for this mod only.
package com.mojang.authlib.properties;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

// A plain multimap name -> properties (the real one is a Guava multimap).
public class PropertyMap {
    private final Map<String, List<Property>> map = new LinkedHashMap<>();

    public Collection<Property> get(String name) {
        return map.computeIfAbsent(name, k -> new ArrayList<>());
    }

    public boolean put(String name, Property property) {
        return map.computeIfAbsent(name, k -> new ArrayList<>()).add(property);
    }
}
