/*
 * A single HostelModel in data; getData returns the stored object, null if never filled.
 */
package com.app.model.webresponsemodel;

import com.app.appbase.AppBaseResponseModel;
import com.app.model.HostelModel;

public class HostelResponseModel extends AppBaseResponseModel {

    private HostelModel data;

    public HostelModel getData() {
        return data;
    }
}
