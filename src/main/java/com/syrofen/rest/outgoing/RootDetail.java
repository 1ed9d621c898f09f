package com.syrofen.rest.outgoing;

import com.syrofen.theme.bean.MecomMainView;

import java.util.ArrayList;

/** The root page of the shop: its items. */
public class RootDetail {
	public ArrayList<MecomMainView> mecomItems;
}
