package com.app.model.webrequestmodel;

public class SyllabusRequestModel extends AppBaseRequestModel {
}
