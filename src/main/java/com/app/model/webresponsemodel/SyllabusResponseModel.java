/*
 * One SyllabusModel under data rather than a list; null until the response fills it.
 */
package com.app.model.webresponsemodel;

import com.app.appbase.AppBaseResponseModel;
import com.app.model.SyllabusModel;

public class SyllabusResponseModel extends AppBaseResponseModel {

    private SyllabusModel data;

    public SyllabusModel getData() {
        return data;
    }
}
