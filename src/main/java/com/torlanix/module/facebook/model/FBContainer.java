/*
 * The post list starts as an empty list rather than null when no other value is assigned.
 */
package com.torlanix.module.facebook.model;

import java.util.ArrayList;
import java.util.List;

/**
 * A page of a fan page's posts as the Graph API returns it.
 */
public class FBContainer {

    public List<FBData> data = new ArrayList<>();
}
