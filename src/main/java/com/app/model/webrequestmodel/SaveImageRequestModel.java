package com.app.model.webrequestmodel;

public class SaveImageRequestModel extends AppBaseRequestModel {
}
