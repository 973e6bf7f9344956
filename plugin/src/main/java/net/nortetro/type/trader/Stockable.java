/*
 * Trade entry for one material with separate buy and sell prices and a flag for each direction; a
 * price is kept when its flag is turned off.
 */
package net.nortetro.type.trader;

import org.bukkit.Material;

public class Stockable 
{

	
	private double buyPrice;
	private double sellPrice;
	private Material item;
	private boolean isBuying;
	private boolean isSelling;

	/**
	 * Argument order alternates price and flag: buy price, buying, then sell price, selling.
	 */
	public Stockable(Material m, double buy, boolean buying, double sell, boolean selling) 
	{
		this.item = m;
		this.buyPrice = buy;
		this.isBuying = buying;
		this.sellPrice = sell;
		this.isSelling = selling;
	}

	public Material getItem()
	{
		return item;
	}
	
	public double getBuyPrice() 
	{
		return buyPrice;
	}

	public double getSellPrice()
	{
		return sellPrice;
	}

	public boolean isBuying() 
	{
		return isBuying;
	}
	
	public boolean isSelling() 
	{
		return isSelling;
	}

	public void setBuying(boolean b) 
	{
		this.isBuying = b;
	}

	public void setSelling(boolean s) {
		this.isSelling = s;
	}

	/**
	 * No check is made, so zero or negative prices are stored as given.
	 */
	public void setBuyPrice(double b) 
	{
		this.buyPrice = b;
	}

	public void setSellPrice(double s) 
	{
		this.sellPrice = s;
	}

}
