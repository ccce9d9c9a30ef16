package com.torritor.lib.jsbridge.proxy;

/**
 * Stand-in for the maker's JS bridge (com.torritor.lib.jsbridge): a call sent to the page.
 */
public final class SyWeb {
    private SyWeb() {
    }

    public static final class Call {
        private final String name;

        public Call(String name) {
            this.name = name;
        }

        @Override
        public String toString() {
            return name;
        }
    }
}
