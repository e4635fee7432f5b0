/*
 * Selects a chat by ChatType, ClassId, SectionId and SenderId; annotated @RequestJSON.
 */
package com.app.model.webrequestmodel;

import com.medy.retrofitwrapper.RequestJSON;

@RequestJSON
public class ChatRequestModel extends AppBaseRequestModel {

    public String ChatType;
    public String ClassId;
    public String SectionId;
    public String SenderId;
}
