/*
 * Builds the mob section of the guidebook, with one page and one index entry per class from
 * MobInfoRegistry, in registry order. searchPages matches translated mob names against the query:
 * strict mode needs an exact match ignoring case, and otherwise a case-insensitive substring is
 * enough. It caches the last result under the raw query string, so repeating a query returns the
 * same list. Index entries show the real name only once the mob has been encountered or in
 * creative mode, and question marks of the same length otherwise.
 */
package net.minecraft.client.gui.guidebook.mobs;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.guidebook.GuidebookPage;
import net.minecraft.client.gui.guidebook.GuidebookSection;
import net.minecraft.client.gui.guidebook.SearchableGuidebookSection;
import net.minecraft.core.achievement.stat.StatList;
import net.minecraft.core.data.registry.recipe.SearchQuery;
import net.minecraft.core.entity.EntityDispatcher;
import net.minecraft.core.entity.Mob;
import net.minecraft.core.item.ItemStack;
import net.minecraft.core.item.Items;
import net.minecraft.core.lang.I18n;
import net.minecraft.core.player.gamemode.Gamemodes;
import net.minecraft.core.util.collection.Pair;

public class GuidebookSectionMob extends SearchableGuidebookSection {
    private final List<GuidebookPage> pages = new ArrayList<>();
    private final List<GuidebookSection.Index> indices = new ArrayList<>();

    /**
     * Raw query string and result of the last search; null until the first search.
     */
    private Pair<String, List<GuidebookPage>> filteredPages = null;

    public GuidebookSectionMob() {
        super("guidebook.section.mob", new ItemStack(Items.BONE), 0x66962B, 0xC29B1C);

        for (Class<? extends Mob> mobClass : MobInfoRegistry.getMobClassList()) {
            MobInfoRegistry.MobInfo mobInfo = MobInfoRegistry.getMobInfo(mobClass);

            GuidebookPageMob page = new GuidebookPageMob(this, mobClass, mobInfo);
            pages.add(page);
            indices.add(new Index(mobInfo, page));
        }
    }

    @Override
    public List<GuidebookPage> getPages() {
        return this.pages;
    }

    @Override
    public List<GuidebookSection.Index> getIndices() {
        return this.indices;
    }

    @Override
    public List<GuidebookPage> searchPages(SearchQuery query) {
        ArrayList<GuidebookPage> filtered = new ArrayList<>();
        // An unchanged raw query returns the same list object as the previous call.
        if(filteredPages != null && Objects.equals(filteredPages.getLeft(), query.rawQuery)) {
            return filteredPages.getRight();
        }
        for (Class<? extends Mob> mobClass : MobInfoRegistry.getMobClassList()) {
            MobInfoRegistry.MobInfo mobInfo = MobInfoRegistry.getMobInfo(mobClass);

            // use title
            if(query.strict) {
                if(I18n.getInstance().translateKey(mobInfo.getNameTranslationKey()).equalsIgnoreCase(query.query.getRight())) {
                    // Search results are new page instances, separate from those held in pages.
                    filtered.add(new GuidebookPageMob(this, mobClass, mobInfo));
                }
            } else {
                if(I18n.getInstance().translateKey(mobInfo.getNameTranslationKey()).toLowerCase().contains(query.query.getRight().toLowerCase())) {
                    filtered.add(new GuidebookPageMob(this, mobClass, mobInfo));
                }
            }
        }
        // Replaces the cache, so alternating between two queries rebuilds the list every time.
        this.filteredPages = Pair.of(query.rawQuery, filtered);
        return filtered;
    }

    private static class Index extends GuidebookSection.Index {
        MobInfoRegistry.MobInfo mobInfo;
        String unknownName;

        public Index(MobInfoRegistry.MobInfo mobInfo, GuidebookPage page) {
            // The name passed up is empty because getName below works out the shown name itself.
            super("", page);
            this.mobInfo = mobInfo;
            String original = I18n.getInstance().translateKey(this.mobInfo.getNameTranslationKey());
            // The mask is one '?' per character of the translated name, fixed when the index is
            // built.
            unknownName = new String(new char[original.length()]).replace("\0", "?");
        }

        /**
         * Checked on every call, so the name appears as soon as the encounter stat rises above
         * zero. The hide-undiscovered setting is not consulted here.
         */
        @Override
        public String getName() {
            Minecraft mc = Minecraft.getMinecraft();
            EntityDispatcher.EntityDispatcherEntry<?> entry = EntityDispatcher.getInstance().entryForClass(mobInfo.getEntityClass());
            boolean discovered = mc.statsCounter.readStat(StatList.mobEncounterStats.get(entry != null ? entry.namespaceID : null)) > 0;
            if(mc.thePlayer.getGamemode() == Gamemodes.CREATIVE)
                discovered = true;
            if(discovered) {
                return I18n.getInstance().translateKey(mobInfo.getNameTranslationKey());
            } else {
                return unknownName;
            }
        }
    }
}
