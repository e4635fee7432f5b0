/*
 * Declares nothing; its base AppBaseRequestModel is empty too.
 */
package com.app.model.webrequestmodel;

public class LibraryBookCartRemoveRequestModel extends AppBaseRequestModel {
}
