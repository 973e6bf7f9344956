/*
 * Holds a material and a count for an item in a trade, built from a material (count defaulting to
 * one) or from an ItemStack's type and amount.
 */
package net.nortetro.type.trader;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;

/**
 * represents an item that the player is trading in a TraderTask
 *
 */
public class TradingItem {
	private Material type;
	private int amount;
	
	public TradingItem(Material material){
		this(material,1);
	}
	
	public TradingItem(Material material, int count){
		type = material;
		amount = count;
	}
	
	public TradingItem(ItemStack item){
		type = item.getType();
		amount = item.getAmount();
	}

	public Material getType() {
		return type;
	}

	public int getAmount() {
		return amount;
	}
	
	public void setAmount(int newAmount){
		amount = newAmount;
	}
	
	/**
	 * Only type and amount carry over, so the new stack has no other item data.
	 */
	public ItemStack generateItemStack(){
		return new ItemStack(type,amount);
	}
	
	public String toString(){
		return "TradingItem{"+type.name()+" x "+amount+"}";
	}
	

}
