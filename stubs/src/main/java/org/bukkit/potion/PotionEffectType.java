// Stand-in for the server's API (stubs/): a kind of potion effect.
package org.bukkit.potion;

public class PotionEffectType {
}
