/*
 * Runs one custom brew at a single stand, once per tick. It counts its timer down from 400 and
 * copies it onto the stand's brewing time. It stops early if the stand block or its ingredient
 * disappears. At 2 it calls finishBrew and removes the location from the shared brewing list, so
 * the stand can be started again.
 */
package com.galdetia.custombrewing;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.BrewingStand;
import org.bukkit.inventory.ItemStack;
import org.bukkit.scheduler.BukkitRunnable;

public class BrewTask extends BukkitRunnable {
	/**
	 * Starting at 400, it takes 398 decrements to reach 2, so a brew lasts about 398 ticks.
	 */
	private int timer = 400;
	private BrewingStand brewer;
	private Location loc;
	CustomBrewing custombrewing;
	private World world;
	
	BrewTask(CustomBrewing cb, BrewingStand bs, ItemStack ingredient) {
		brewer = bs;
		loc = bs.getLocation();
		custombrewing = cb;
		world = loc.getWorld();
	}

	@Override
	public void run() {
		if(timer<2) {
			this.cancel();
			return;
		}
		// Abort once the stand is gone or its ingredient was taken out
		if(timer<399) {
			if(world.getBlockAt(loc)==null) {
				custombrewing.brewing.remove(loc);
				this.cancel();
				return;
			}
			if(!world.getBlockAt(loc).getType().equals(Material.BREWING_STAND)) {
				custombrewing.brewing.remove(loc);
				this.cancel();
				return;
			}
			if (((BrewingStand)world.getBlockAt(loc).getState()).getInventory().getIngredient()==null) {
				custombrewing.brewing.remove(loc);
				this.cancel();
				return;
			}
		}
		
		timer--;
		brewer.setBrewingTime(timer);
		if(timer==2) {
			custombrewing.finishBrew(loc);
			this.cancel();
			custombrewing.brewing.remove(loc);
			return;
		}
	}

}
