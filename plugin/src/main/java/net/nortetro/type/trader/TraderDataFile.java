/*
 * Keeps each trader NPC's stock prices in a YAML file in the trader folder, keyed as
 * Prices.<trader id>.<material name>.buyprice and .sellprice. configCheck must run first: it opens
 * the file, creating it with a placeholder on first run, and then fills every trader's stock
 * through loadkeys; saveData writes the same keys back from each trader's current stock.
 */
package net.nortetro.type.trader;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import net.nortetro.NPCTypeManager;
import net.nortetro.NorteTro;
import net.nortetro.entity.NPC;
import net.nortetro.util.Configuration;
import net.nortetro.util.YMLUtils;

import org.bukkit.Material;

/**
 * This class handles all of the traders' prices
 * 
 *
 */
public class TraderDataFile implements Configuration{

	NorteTro plugin;
	
	public String directory = "plugins" + File.separator + "NorteTro" + File.separator + "trader";
	public File file = new File(directory + File.separator + "prices.yml");

	private YMLUtils yml;

	public TraderDataFile(NorteTro instance){

		plugin = instance;

	}

	@Override
	public boolean isProtected() {
		return true;
	}

	@Override
	public void configCheck() {

		// The folder is made before createNewFile so the file has a parent to go in.
		new File(directory).mkdir();

		if (!file.exists()){

			try {

				file.createNewFile();
				// yml is only set here or in the else branch, so loadkeys and saveData depend on
				// configCheck having run.
				yml = new YMLUtils(file, this);
				addDefaults();

			} catch (Exception ex) {

				ex.printStackTrace();

			}

		}else{

			yml = new YMLUtils(file, this);
			loadkeys();

		}

	}

	@Override
	public void addDefaults() {

		plugin.log.info("[NorteTro] Generating Trader Prices File...");

		// A new file gets only this placeholder and no Prices keys, so the loadkeys that follows
		// gives every trader an empty stock.
		yml.write("BLANK", true);

		plugin.log.info("[NorteTro] Trader Prices File Generated Successfully!");

		loadkeys();

	}

	@Override
	public void loadkeys() {

		plugin.log.info("[NorteTro] Loading Trader Prices File...");

		NPC[] n = plugin.npcs;

		for(int i=0; i < n.length; i++){

			if(NPCTypeManager.isTrader(n[i])){

				ArrayList<Stockable> builder = new ArrayList<Stockable>();
				TraderNPC trader = (TraderNPC)n[i];

				//Check every material for stored prices
				Material[] mats = Material.values();     

				// Every Material is probed, so a material becomes stock only if a key exists for
				// it under this trader's id.
				for(int j=0; j < mats.length; j++){

					//Try to load material
					if(yml.load().contains("Prices." + trader.getId() + "." + mats[j].name())){

						double buyPrice = yml.readDouble("Prices." + trader.getId() + "." + mats[j].name() + ".buyprice");
						double sellPrice = yml.readDouble("Prices." + trader.getId() + "." + mats[j].name() + ".sellprice");

						// A stored price of -1 turns off the matching flag: for example, buyprice
						// 5.0 with sellprice -1 gives a Stockable with a buy price of 5.0 whose
						// sell flag is false.
						builder.add(new Stockable(mats[j], buyPrice, buyPrice != -1, sellPrice, sellPrice != -1));

					}

				}
				
				// Replaces the trader's whole stock with the list built from the file.
				trader.setStock(builder);

			}

		}

	}

	/**
	 * Saves the prices of all traders
	 */
	public void saveData(){

		plugin.log.info("[NorteTro] Saving Trader Prices...");

		NPC[] n = plugin.npcs;

		for(int i=0; i < n.length; i++){

			if(NPCTypeManager.isTrader(n[i])){

				TraderNPC trader = (TraderNPC)n[i];
				
				Stockable[] s = Arrays.copyOf(trader.getStock().toArray(), trader.getStock().toArray().length, Stockable[].class);
				
				for(int j=0; j < s.length; j++){
					
					Stockable stock = s[j];
					
					// Both prices are written even when they are -1, so loadkeys sets the same
					// flags again when it reads them back.
					yml.write("Prices." + trader.getId() + "." + stock.getItem().name() + ".buyprice", stock.getBuyPrice());
					yml.write("Prices." + trader.getId() + "." + stock.getItem().name() + ".sellprice", stock.getSellPrice());
					
				}

			}

		}

	}

}
