package com.torritor.fx.sdk.core.entity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;

public class HostConfigTest {

    private static Map<String, String> config(String name, String host, String sort) {
        Map<String, String> map = new HashMap<>();
        map.put("CONFIG_NAME", name);
        map.put("FX_SERVER", host);
        if (sort != null) map.put("sort", sort);
        return map;
    }

    @Test
    public void configsAreOrderedBySortBeforeName() {
        List<HostConfig> configs = new ArrayList<>();
        configs.add(new HostConfig(config("a-release", "https://release.example/", "2")));
        configs.add(new HostConfig(config("z-test", "https://test.example/", "1")));
        Collections.sort(configs);
        assertEquals("https://test.example/", configs.get(0).getHost());
        assertEquals(0, new HostConfig(config("a", "h1", "3")).compareTo(new HostConfig(config("b", "h2", "3"))));
    }

    @Test
    public void sortIsRequiredAndNumeric() {
        assertThrows(NullPointerException.class, () -> new HostConfig(config("a", "h", null)));
        assertThrows(NumberFormatException.class, () -> new HostConfig(config("a", "h", "1a")));
    }
}
