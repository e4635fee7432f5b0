/*
 * An empty model that only inherits the string and decimal helpers.
 */
package com.app.model.teacher;

import com.app.appbase.AppBaseModel;

public class ChatClassModel extends AppBaseModel {
}
