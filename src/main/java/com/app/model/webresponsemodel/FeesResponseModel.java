/*
 * One FeesModel under data rather than a list; null unless the response fills it.
 */
package com.app.model.webresponsemodel;

import com.app.appbase.AppBaseResponseModel;
import com.app.model.FeesModel;

public class FeesResponseModel extends AppBaseResponseModel {

    private FeesModel data;

    public FeesModel getData() {
        return data;
    }
}
