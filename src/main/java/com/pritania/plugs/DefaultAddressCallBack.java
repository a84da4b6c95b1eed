/*
 * Non-generic listener for a UserAddressBean result, with an error branch that carries no data.
 */
package com.pritania.plugs;

import com.pritania.entity.UserAddressBean;

/**
 * Receives a user's delivery address.
 */
public interface DefaultAddressCallBack {
    void onCallBack(UserAddressBean bean);

    void onError();
}
