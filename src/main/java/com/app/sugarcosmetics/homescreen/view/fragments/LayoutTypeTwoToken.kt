/*
 * Gson type token that keeps the generic type ArrayList<ContentData?> for deserializing JSON
 * lists.
 */
package com.app.sugarcosmetics.homescreen.view.fragments

import com.app.sugarcosmetics.entity.homeV2.ContentData
import com.google.gson.reflect.TypeToken

import java.util.ArrayList

class LayoutTypeTwoToken : TypeToken<ArrayList<ContentData?>?>()
