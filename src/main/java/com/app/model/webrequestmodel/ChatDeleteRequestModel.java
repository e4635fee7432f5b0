/*
 * Empty request type; no fields here or in AppBaseRequestModel.
 */
package com.app.model.webrequestmodel;

public class ChatDeleteRequestModel extends AppBaseRequestModel {
}
