package com.belritra.ocmms_hp.utility;

/**
 * The text model that a font.BootstrapTextView holds.
 */
public class BootstrapText {
}
