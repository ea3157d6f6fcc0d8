/*
 * Replaces vanilla brewing for configured ingredients. A click that places an item whose material
 * and damage value appear under the ingredients section starts a BrewTask, which later calls
 * finishBrew to swap bottles for configured results. The brewing list of stand locations is shared
 * with BrewTask and allows one task per stand. Two commands store the held potion in the config or
 * report its damage value.
 */
package com.galdetia.custombrewing;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.BrewingStand;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.BrewEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.java.JavaPlugin;

public final class CustomBrewing extends JavaPlugin implements Listener {
	ConfigurationSection ingredients = null;
	List<Location> brewing = new ArrayList<Location>();
	List<String> ingredienttypes = new ArrayList<String>();
	
	@Override
    public void onEnable(){
        getLogger().info(" enabled");
    	getServer().getPluginManager().registerEvents(this, this);
    	saveDefaultConfig();
    	ingredients = getConfig().getConfigurationSection("ingredients");
    	ingredienttypes.addAll(ingredients.getKeys(false));
    }
	
	@EventHandler
    public void onBrewEvent(BrewEvent e) {
		for(ItemStack item : e.getContents()) {
			if(item!=null) {
				if(item.hasItemMeta()) {
					if(item.getItemMeta().hasDisplayName()) {
						// If any item in the stand has a display name, the vanilla result is
						// cancelled, so named potions change only through finishBrew.
						e.setCancelled(true);
						return;
					}
				}
			}
		}
	}
	
	@EventHandler(ignoreCancelled=true, priority=EventPriority.HIGH)
    public void onClick(InventoryClickEvent e) {
		// Slot 3 of a brewing stand is its ingredient slot; the code also requires that slot to
		// report the FUEL slot type.
		if(e.getSlot()!=3) return;
		if(e.getSlotType()!=InventoryType.SlotType.FUEL) return;
		InventoryView iv = e.getView();
		if(iv.getCursor()==null) return;
		if(iv.getTopInventory().getType()!=InventoryType.BREWING) return;
		ItemStack cursor = iv.getCursor();
		ItemStack top = iv.getTopInventory().getItem(3);
		if(cursor==null||cursor.getType()==Material.AIR) return;
		// Only items with a key such as SUGAR.0 (material name, dot, damage value) under
		// ingredients start a custom brew.
		if(!ingredients.contains(cursor.getType().toString()+"."+cursor.getDurability())) return;
		// The items are swapped by hand, and the event is cancelled at the end so the default
		// click handling does not move them again.
		iv.getTopInventory().setItem(3, cursor);
		iv.setCursor(top);
		BrewingStand bs = (BrewingStand)iv.getTopInventory().getHolder();
		// A stand that is already in the list keeps its running task, and no second task starts.
		if(brewing.contains(bs.getLocation())) { e.setCancelled(true); return; }
		brewing.add(bs.getLocation());
		BrewTask bt = new BrewTask(this, bs, cursor);
		bs.setBrewingTime(400);
		bt.runTaskTimer(this, 1, 1);
		e.setCancelled(true);
	}
	
	public void finishBrew(Location l) {
		BrewingStand bs = (BrewingStand) l.getWorld().getBlockAt(l).getState();
		ItemStack ingredient = bs.getInventory().getIngredient();
		if(ingredient==null||ingredient.getType()==Material.AIR) return;
		ConfigurationSection cs = getConfig().getConfigurationSection("ingredients."+ingredient.getType().toString()+"."+ingredient.getDurability());
		// One ingredient is used up even when no result section exists for it, because the return
		// below comes after this step.
		if(ingredient.getAmount()>1) {
			ingredient.setAmount(ingredient.getAmount()-1);
		}else {
			ingredient=new ItemStack(Material.AIR, 1);
		}
		bs.getInventory().setIngredient(ingredient);
		if(cs==null) return;
		ItemStack[] contents = bs.getInventory().getContents();
		
		for(int i=0; i<3; i++) {
			ItemStack item = contents[i];
			if(item!=null) {
				// Result key: display name (or POTION / RENAMED) with underscores, plus "-" and damage value
				String name;
				// For example, a bottle named §bFire Tonic with damage 8195 gives the key
				// Fire_Tonic-8195; a name without colour codes gives RENAMED-8195, and an unnamed
				// bottle gives POTION-8195.
				if(item.getItemMeta().hasDisplayName()) {
					name = item.getItemMeta().getDisplayName();
					if(name.contains("\247")) {
						name=ChatColor.stripColor(name);
					}else {
						name="RENAMED";
					}
				}else {
					name="POTION";
				}
				name=name.replace(' ', '_');
				name=name+"-"+item.getDurability();
				ItemStack finalitem = cs.getItemStack(name);
				if(finalitem!=null) {
					// A bottle with no matching key under the ingredient's section keeps its
					// current item.
					bs.getInventory().setItem(i, finalitem);
				}
			}
		}
	}
	
	@Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		if(cmd.getName().equalsIgnoreCase("savepotion")) {
			if (sender instanceof Player == false) {
				sender.sendMessage("Must be a player!");
				return true;
			}
			Player p = (Player) sender;
			if(p.getItemInHand()==null||p.getItemInHand().getType()!=Material.POTION) {
				p.sendMessage("Must be a potion!");
				return true;
			}
			ItemStack potion = p.getItemInHand();
			// getInt gives 0 when count is absent, so the first stored potion goes to potions.1;
			// with count at 4, the potion is stored at potions.5.
			int count = getConfig().getInt("count");
			count++;
			
			getConfig().set("count", count);
			getConfig().set("potions."+count, potion);
			saveConfig();
			p.sendMessage("\247a[CustomBrewing] Potion stored!");
		}
		if(cmd.getName().equalsIgnoreCase("potionid")) {
			if (sender instanceof Player == false) {
				sender.sendMessage("Must be a player!");
				return true;
			}
			Player p = (Player) sender;
			if(p.getItemInHand()==null||p.getItemInHand().getType()!=Material.POTION) {
				p.sendMessage("Must be a potion!");
				return true;
			}
			ItemStack potion = p.getItemInHand();
			p.sendMessage("\247a[CustomBrewing] Damage value: " + potion.getDurability());
		}
		
	// Returns true for every command, so the server never shows a usage message.
	return true;
	}
	
	@Override
    public void onDisable(){
        getLogger().info(" disabled");
    }
}
