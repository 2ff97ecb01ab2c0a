package com.belvifen.dataentry.model;

import java.io.Serializable;

/**
 * An entry of Category's recipe_list. Serializable, so a Category holding recipes can still be
 * written.
 */
public class Recipe implements Serializable {

}
