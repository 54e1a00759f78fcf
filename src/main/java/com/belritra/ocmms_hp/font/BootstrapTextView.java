package com.belritra.ocmms_hp.font;

import com.belritra.ocmms_hp.utility.BootstrapText;

/**
 * Implemented by views whose text is held as a BootstrapText model or set from Markdown.
 */
public interface BootstrapTextView {
  /**
   * Sets the BootstrapText model object
   *
   * @param text BootstrapText
   */
  void setBootstrapText(BootstrapText text);

  /**
   * Returns the BootstrapText model
   *
   * @return BootstrapText
   */
  BootstrapText getBootstrapText();

  /**
   * Sets the text from a Markdown string
   *
   * @param markdown Markdown string
   */
  void setMarkdownText(String markdown);
}
