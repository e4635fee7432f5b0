package com.app.model.webrequestmodel;

public class ChatRequestModel extends AppBaseRequestModel {
}
