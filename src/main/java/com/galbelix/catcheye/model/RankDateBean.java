/*
 * Empty type with no fields; instances carry no data and serialize with no state.
 */
package com.galbelix.catcheye.model;

import java.io.Serializable;

public class RankDateBean implements Serializable {
}
