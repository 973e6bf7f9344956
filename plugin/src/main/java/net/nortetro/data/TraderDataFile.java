/*
 * Stores each trader NPC's buy and sell prices in prices.yml under the plugin's trader directory.
 * configCheck must run first, because it creates the YMLUtils helper that every other method reads
 * and writes through. When the file is missing it is created, seeded with a placeholder key and
 * then loaded. Otherwise it is loaded directly. loadkeys rebuilds every trader's stock from keys
 * of the form Prices.<id>.<material>, and saveData writes each trader's current stock back to
 * those same keys.
 */
package net.nortetro.data;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import net.nortetro.NPCTypeManager;
import net.nortetro.NorteTro;
import net.nortetro.entity.NPC;
import net.nortetro.type.trader.Stockable;
import net.nortetro.type.trader.TraderNPC;
import net.nortetro.util.Configuration;
import net.nortetro.util.YMLUtils;

import org.bukkit.Material;

public class TraderDataFile implements Configuration {

	NorteTro plugin;
	
	public String directory = "plugins" + File.separator + "NorteTro" + File.separator + "trader";
	public File file = new File(directory + File.separator + "prices.yml");
	
	private YMLUtils yml;
	
	public TraderDataFile(NorteTro instance)
	{
		this.plugin = instance;
	}

	@Override
	public boolean isProtected() 
	{
		return true;
	}

	@Override
	public void configCheck() 
	{
		// mkdir creates only the last directory, so this needs the plugins/NorteTro parent to
		// already exist.
		new File(directory).mkdir();
		// A failure in createNewFile or in building the helper is only printed, which leaves yml
		// unset for later calls.
		if(!file.exists())
		{
			try
			{
				file.createNewFile();
				yml = new YMLUtils(file, this);
				addDefaults();
			}
			catch (Exception ex)
			{
				ex.printStackTrace();
			}
		}
		else
		{
			yml = new YMLUtils(file, this);
			loadkeys();
		}
	}

	@Override
	public void addDefaults() 
	{
		plugin.log.info("[NorteTro] Generating Trader Prices File...");
		// The file is new and empty, so this placeholder key gives it some content before the
		// price entries are read.
		yml.write("BLANK", true);
		plugin.log.info("[NorteTro] Trader Prices File Generated Successfully!");
		loadkeys();
	}
	
	/**
	 * Loads all data from the trader file.
	 */
	@Override
	public void loadkeys()
	{
		plugin.log.info("[NorteTro] Loading Trader Prices File...");
		for(NPC npc : plugin.npcs)
		{
			if(NPCTypeManager.isTrader(npc))
			{
				ArrayList<Stockable> builder = new ArrayList<Stockable>();
				TraderNPC trader = (TraderNPC) npc;
				Material[] mats = Material.values();
				// Every Material is tested for a key, so only materials that have an entry for
				// this trader are stocked, in the order of Material.values().
				for(int j = 0; j < mats.length; j++)
				{
					if(yml.load().contains("Prices." + trader.getId() + "." + mats[j].name()))
					{
						double buyPrice = yml.readDouble("Prices." + trader.getId() + "." + mats[j].name() + ".buyprice");
						double sellPrice = yml.readDouble("Prices." + trader.getId() + "." + mats[j].name() + ".sellprice");
						// A stored price of -1 sets the matching flag to false, and any other
						// value sets it to true. For example, buyprice -1 with sellprice 5.0 gives
						// the flags false and true.
						builder.add(new Stockable(mats[j], buyPrice, buyPrice == -1 ? false : true, 
								sellPrice, sellPrice == -1 ? false : true));
					}
				}
				// The whole stock is replaced, so a trader with no entries ends up with an empty
				// list.
				trader.setStock(builder);
			}
		}
	}
	
	/**
	 * Saves all data to the trader file.
	 */
	public void saveData()
	{
		plugin.log.info("[NorteTro] Saving Trader Prices...");
		for(NPC npc : plugin.npcs)
		{
			if(NPCTypeManager.isTrader(npc))
			{
				TraderNPC trader = (TraderNPC) npc;
				// The stock list is copied into a typed array so that each element can be read as
				// a Stockable.
				Stockable[] stocks = Arrays.copyOf(trader.getStock().toArray(), trader.getStock().toArray().length, Stockable[].class);
				for(int j = 0; j < stocks.length; j++)
				{
					Stockable stock = stocks[j];
					yml.write("Prices." + trader.getId() + "." + stock.getItem().name() + ".buyprice", stock.getBuyPrice());
					yml.write("Prices." + trader.getId() + "." + stock.getItem().name() + ".sellprice", stock.getSellPrice());
				}
			}
		}
	}
	
}
