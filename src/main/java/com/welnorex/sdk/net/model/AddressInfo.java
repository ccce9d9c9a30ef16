package com.welnorex.sdk.net.model;

/**
 * 红包收货地址
 */
public class AddressInfo extends BaseData {
    private Address data;

    public Address getData() {
        return data;
    }

    public static class Address {
        private String name;
        private String phone;
        private String region;
        private String address;

        public String getName() {
            return name;
        }

        public String getPhone() {
            return phone;
        }

        public String getRegion() {
            return region;
        }

        public String getAddress() {
            return address;
        }
    }
}
