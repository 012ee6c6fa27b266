package jp.co.evtalix.app;

public abstract class StyleableAttrs {
	/**
	 * Every array lists its values in ascending numeric order. One value may sit in several
	 * arrays, as 16843087 and 16843088 do in attrsB and attrsK.
	 */
	public static final int[] attrsA = {2130969290, 2130969619, 2130969620};
	public static final int[] attrsB = {16843087, 16843088, 2130969084};
	public static final int[] attrsC = {2130969324, 2130969327, 2130969328};
	public static final int[] attrsD = {2130969699, 2130969700, 2130969701};
	public static final int[] attrsE = {
		2130968748, 2130968749, 2130968779, 2130969016, 2130969026, 2130969268, 2130969330,
		2130969622, 2130969703, 2130969704, 2130969705, 2130969800, 2130969801
	};
	public static final int[] attrsF = {2130969708, 2130969709, 2130969710};
	public static final int[] attrsG = {16843119, 2130969323, 2130969325, 2130969326, 2130969329};
	public static final int[] attrsH = {2130969217, 2130969220, 2130969746};
	public static final int[] attrsI = {2130968979, 2130969428, 2130969857, 2130969858, 2130969859, 2130969860, 2130969861};
	public static final int[] attrsJ = {
		2130968653, 2130968994, 2130969218, 2130969219, 2130969221, 2130969222, 2130969738,
		2130969739, 2130969740, 2130969872, 2130970031, 2130970047
	};
	public static final int[] attrsK = {
		16842901, 16843087, 16843088, 16843104, 16843296, 16843364, 2130969015, 2130969053,
		2130969083, 2130969085, 2130969088, 2130969621, 2130969735
	};

	/*
	 * The arrays the views read. The numbers above are aapt2's, which gave attributes the type id
	 * 0x04; the aapt v1 of this build always gives them 0x01, so these take the arrays from R.
	 * res/values/public_views.xml pins each attribute to the entry number it has above, so every
	 * one lists the same attributes in the same order as the array named beside it.
	 */
	public static final int[] titleBar = R.styleable.TitleBar; // attrsJ
	public static final int[] TitleErrorEdit = R.styleable.TitleErrorEdit; // attrsK
	public static final int[] inputLayout = R.styleable.InputLayout; // attrsB
	public static final int[] deliveryOptionItem = R.styleable.DeliveryOptionItem; // attrsA
	public static final int[] paymentItem = R.styleable.PaymentItem; // attrsC
	public static final int[] priceDecoratedEditText = R.styleable.PriceDecoratedEditText; // attrsD
}
