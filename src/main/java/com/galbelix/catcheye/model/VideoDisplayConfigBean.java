/*
 * Empty Serializable type; it declares no fields, so it holds nothing.
 */
package com.galbelix.catcheye.model;

import java.io.Serializable;

public class VideoDisplayConfigBean implements Serializable {
}
