/*
 * Declares an empty serializable type with no fields or methods.
 */
package com.galbelix.catcheye.model;

import java.io.Serializable;

public class LayerBean implements Serializable {
}
