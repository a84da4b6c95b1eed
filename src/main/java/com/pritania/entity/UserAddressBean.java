/*
 * Wraps the default address; callers must check userAddress for null before reading the name,
 * phone and address text.
 */
package com.pritania.entity;

/**
 * The user's default address (app/user-address/getUserDefaultAddress); userAddress is null when
 * none is set.
 */
public class UserAddressBean {

    private UserAddress userAddress;

    public UserAddress getUserAddress() {
        return userAddress;
    }

    public static class UserAddress {
        private int id;
        private String name;
        /**
         * telephone is text, so a leading zero or plus sign is kept as sent.
         */
        private String telephone;
        private String address;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getTelephone() {
            return telephone;
        }

        public String getAddress() {
            return address;
        }
    }
}
