package com.belritra.ocmms_hp.font;

/**
 * Maps icon keys or attribute indexes to glyph characters drawn with the font at fontPath.
 */
public interface IconSet {
  /**
   * Returns an Icon unicode from the icon identifier
   *
   * @param key Icon identifier
   *
   * @return CharSequence
   */
  CharSequence unicodeForKey(CharSequence key);

  /**
   * Returns an Icon unicode from an attribute index
   *
   * @param index attribute index
   *
   * @return CharSequence
   */
  CharSequence iconCodeForAttrIndex(final int index);

  /**
   * Returns the path to load the font
   *
   * @return Font Path
   */
  CharSequence fontPath();
}
