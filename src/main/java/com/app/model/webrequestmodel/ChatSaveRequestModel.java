/*
 * Declares no fields, and its base declares none either.
 */
package com.app.model.webrequestmodel;

public class ChatSaveRequestModel extends AppBaseRequestModel {
}
