package com.syrofen.megopublish.view;

/**
 * The shop's root product list (MainActivity opens it once the token is there).
 */
public class AppRootDetail extends AppMainActitivty {
}
