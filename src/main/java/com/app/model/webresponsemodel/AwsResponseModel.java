/*
 * A single AwsModel under data; getData hands back the stored reference.
 */
package com.app.model.webresponsemodel;

import com.app.appbase.AppBaseResponseModel;
import com.app.model.AwsModel;

public class AwsResponseModel extends AppBaseResponseModel {

    private AwsModel data;

    public AwsModel getData() {
        return data;
    }
}
