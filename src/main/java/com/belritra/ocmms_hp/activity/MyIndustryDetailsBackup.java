/*
 * Declares an activity with no members of its own; all of its behaviour comes from
 * AppCompatActivity.
 */
package com.belritra.ocmms_hp.activity;

import androidx.appcompat.app.AppCompatActivity;

public class MyIndustryDetailsBackup extends AppCompatActivity {}
