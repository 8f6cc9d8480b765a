/*
 * Pairs one attribute-ID array with index fields: TypeSwitchView lists nine IDs, and each
 * TypeSwitchView_* field is a position in it. For example,
 * TypeSwitchView[TypeSwitchView_tsv_iconA] is TypeSwitchView[5], which is 0x7f04048a.
 */
package app.login.resources;

/** R.styleable equivalents. */
public abstract class StyleableIds {
	
	/**
	 * Inserting an attribute shifts every later position, so the index fields after it must be
	 * renumbered to match.
	 */
	public static int[] TypeSwitchView={
		
				0x7f040485 /* tsv_backgroundColor */, 0x7f040486 /* tsv_cornerRadiusBottomLeft */, 0x7f040487 /* tsv_cornerRadiusBottomRight */, 0x7f040488 /* tsv_cornerRadiusTopLeft */, 0x7f040489 /* tsv_cornerRadiusTopRight */, 0x7f04048a /* tsv_iconA */, 0x7f04048b /* tsv_iconB */, 0x7f04048c /* tsv_iconSize */, 0x7f04048d /* tsv_triangleColor */
		};
	
	public static int TypeSwitchView_tsv_backgroundColor=0;
	
	public static int TypeSwitchView_tsv_cornerRadiusBottomLeft=1;
	
	public static int TypeSwitchView_tsv_cornerRadiusBottomRight=2;
	
	public static int TypeSwitchView_tsv_cornerRadiusTopLeft=3;
	
	public static int TypeSwitchView_tsv_cornerRadiusTopRight=4;
	
	public static int TypeSwitchView_tsv_iconA=5;
	
	public static int TypeSwitchView_tsv_iconB=6;
	
	public static int TypeSwitchView_tsv_iconSize=7;
	
	public static int TypeSwitchView_tsv_triangleColor=8;
	}
