package net.nortetro.type.trader;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import net.nortetro.NPCData;
import net.nortetro.NPCTypeManager;
import net.nortetro.NorteTro;
import net.nortetro.util.Configuration;
import net.nortetro.util.YMLUtils;

import org.bukkit.Material;

public class TraderDataFile implements Configuration{

	NorteTro plugin;
	public String directory = "plugins"+File.separator+"NorteTro" + File.separator + "trader";
	public File file = new File(this.directory + File.separator + "prices.yml");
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
		new File(this.directory).mkdir();
		if(!file.exists()) 
		{
			try
			{
				file.createNewFile();
				yml = new YMLUtils(file, this);
				this.addDefaults();
			}
			catch(Exception ex)
			{
				ex.printStackTrace();
			}
		}
		else 
		{
			yml = new YMLUtils(file, this);
			this.loadkeys();
		}
	}
	
	@Override
	public void addDefaults() 
	{
		this.plugin.log.info("[NorteTro] "+ "Generating Trader Prices File...");
		yml.write("BLANK", true);
		this.plugin.log.info("[NorteTro] "+ "Trader Prices File Generated Successfully!");
		loadkeys();
	}

	@Override
	public void loadkeys() 
	{
		this.plugin.log.info("[NorteTro] "+ "Loading Trader Prices File...");
		NPCData[] n = this.plugin.npcs;
		for(int i = 0; i < n.length;i++)
		{
			if(NPCTypeManager.isTrader(n[i]))
			{
				ArrayList<Stockable> builder = new ArrayList<Stockable>();
				TraderNPCData trader = (TraderNPCData)n[i];
				Material[] mats = Material.values();
				for(int j = 0; j < mats.length;j++)
				{
					if(yml.load().contains("Prices." + trader.getId() + "." + mats[j].name()))
					{
						double buyPrice = yml.readDouble("Prices." + trader.getId() + "." + mats[j].name() + ".buyprice");
						double sellPrice = yml.readDouble("Prices." + trader.getId() + "." + mats[j].name() + ".sellprice");
						// A price of -1 marks the item as not bought/sold
						builder.add(new Stockable(mats[j],buyPrice,(buyPrice == -1)?false:true,sellPrice,(sellPrice == -1)?false:true));
					}
				}
				trader.setStock(builder);
			}
		}
		this.plugin.log.info("[NorteTro] "+ "Trader Prices File Loaded Successfully!");
	}
	
	private void saveData()
	{
		this.plugin.log.info("[NorteTro] " + "Saving Trader Prices...");
		NPCData[] n = this.plugin.npcs;
		for(int i = 0; i < n.length;i++)
		{
			if(NPCTypeManager.isTrader(n[i]))
			{
				TraderNPCData trader = (TraderNPCData)n[i];
				Stockable[] s = Arrays.copyOf(trader.getStock().toArray(),trader.getStock().toArray().length,Stockable[].class);
				for(int j = 0; j < s.length;j++)
				{
					Stockable stock = s[j];
					yml.write("Prices." + trader.getId() + "." + stock.getItem().name() + ".buyprice", stock.getBuyPrice());
					yml.write("Prices." + trader.getId() + "." + stock.getItem().name() + ".sellprice", stock.getSellPrice());
				}
			}
		}
		this.plugin.log.info("[NorteTro] " + "Trader Prices Saved!");
	}
	
}
