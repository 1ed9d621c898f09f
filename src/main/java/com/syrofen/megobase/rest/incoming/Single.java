/*
 * Describes one image by source, name and Android path, with the path defaulting to empty.
 */
package com.syrofen.megobase.rest.incoming;

public class Single {

 public String single_image;

 public String actual_path_android ="";

 public String image_name;
}
