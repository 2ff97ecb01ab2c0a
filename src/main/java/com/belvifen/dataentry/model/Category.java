/*
 * Serializable record with public fields for an id, name, banner, description, a count and a
 * Recipe list.
 */
package com.belvifen.dataentry.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Category implements Serializable {

    public Integer id;
    public String name, banner, description;
    public Integer recipes;
    /**
     * Starts as an empty list, so reading it never yields null unless a caller assigns null.
     */
    public List<Recipe> recipe_list  = new ArrayList<>();

}
