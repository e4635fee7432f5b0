package com.app.model.webrequestmodel;

public class AwsRequestModel extends AppBaseRequestModel {
}
