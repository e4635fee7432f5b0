package com.app.model.webrequestmodel;

/**
 * AppBaseRequestModel
 * Base of the models sent as a request's fields.
 */
public class AppBaseRequestModel {
}
