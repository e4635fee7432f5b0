/*
 * No fields of its own, and AppBaseRequestModel adds none.
 */
package com.app.model.webrequestmodel;

public class LibraryBookCartAddRequestModel extends AppBaseRequestModel {
}
