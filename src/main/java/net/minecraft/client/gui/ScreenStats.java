/*
 * Shows the player's statistics as three switchable scrolling lists: general counters, item rows
 * and block rows, with every value read from the given StatsCounter. init builds all three lists,
 * shows the general list first and creates the buttons; the Blocks and Items buttons start
 * disabled when their lists come out empty. buttonClicked only swaps selectionList, and render
 * draws that list before the title and buttons, so init must run before the first render because
 * selectionList is null until then. The item and block lists share StatsSelectionList, which
 * supplies a three-column header, click-to-sort, tooltips and right-aligned values; each subclass
 * supplies its rows, its sorter and what each column means.
 */
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Objects;

import net.minecraft.client.Minecraft;
import net.minecraft.client.render.Lighting;
import net.minecraft.client.render.item.model.ItemModelDispatcher;
import net.minecraft.client.render.renderer.GLRenderer;
import net.minecraft.client.render.renderer.Shaders;
import net.minecraft.client.render.tessellator.TessellatorGeneral;
import net.minecraft.client.render.texture.stitcher.TextureRegistry;
import net.minecraft.core.achievement.stat.Stat;
import net.minecraft.core.achievement.stat.StatItem;
import net.minecraft.core.achievement.stat.StatList;
import net.minecraft.core.achievement.stat.StatsCounter;
import net.minecraft.core.item.Item;
import net.minecraft.core.lang.I18n;
import net.minecraft.core.sound.SoundCategory;
import net.minecraft.core.util.helper.LightIndexHelper;
import net.minecraft.core.util.helper.MathHelper;

import org.jetbrains.annotations.NotNull;
import org.lwjgl.input.Mouse;

public class ScreenStats extends Screen {
    /**
     * Width and height of the slot background, header icons and sort arrows; a column's icon
     * starts this far left of its right edge, e.g. 115 - 18 = 97 for column 0.
     */
    private static final int STATS_ICON_SIZE = 18;
    private static final int COLUMN_BUTTON_SIZE = 36;
    // Right edges of the header columns, relative to the list's left side
    private static final int COLUMN0_RIGHT = 115;
    private static final int COLUMN1_RIGHT = 165;
    private static final int COLUMN2_RIGHT = 215;
    /**
     * Screen shown again when the Done button (id 0) is pressed.
     */
    protected Screen parent;
    /**
     * Created once in the constructor and reused for every header and row tooltip the lists draw.
     */
    protected TooltipElement tooltip;
    protected String title = I18n.getInstance().translateKey("gui.statistics.label.title");
    private GeneralStatisticsList generalStatisticsList;
    private ItemStatisticsList itemStatisticsList;
    private BlockStatisticsList blockStatisticsList;
    /**
     * Only source of the numbers on this screen; the item and block lists also read it in their
     * constructors to decide which rows exist.
     */
    private final StatsCounter statsCounter;
    /**
     * List currently drawn; null until init runs, and render dereferences it without a check.
     */
    private ScrolledSelectionList selectionList = null;

    public ScreenStats(Screen parent, StatsCounter statsCounter) {
        this.parent = parent;
        this.statsCounter = statsCounter;
        tooltip = new TooltipElement(Minecraft.getMinecraft());
    }

    /**
     * The lists are rebuilt on every init, so their rows reflect the counter at that moment and
     * their constructors take the screen's current width and height.
     */
    public void init() {
        generalStatisticsList = new GeneralStatisticsList();
        itemStatisticsList = new ItemStatisticsList();
        blockStatisticsList = new BlockStatisticsList();
        selectionList = generalStatisticsList;
        // Must follow list construction, because createButtons reads the block and item list
        // sizes.
        createButtons();
    }

    /**
     * Done sits right of centre, 28 pixels above the bottom; the three tab buttons are 100 wide at
     * offsets -154, -46 and +62 from centre, leaving 8-pixel gaps (-154 + 100 = -54, then -46).
     * The ids 0 to 3 are what buttonClicked switches on.
     */
    public void createButtons() {
        I18n i18n = I18n.getInstance();
        buttons.add(new ButtonElement(0, width / 2 + 4, height - 28, 150, 20, i18n.translateKey("gui.statistics.button.done")));
        buttons.add(new ButtonElement(1, width / 2 - 154, height - 52, 100, 20, i18n.translateKey("gui.statistics.button.general")));
        ButtonElement blocksButton;
        buttons.add(blocksButton = new ButtonElement(2, width / 2 - 46, height - 52, 100, 20, i18n.translateKey("gui.statistics.button.blocks")));
        ButtonElement itemsButton;
        buttons.add(itemsButton = new ButtonElement(3, width / 2 + 62, height - 52, 100, 20, i18n.translateKey("gui.statistics.button.items")));
        // An empty block or item list would show no rows, so its tab cannot be selected.
        if (blockStatisticsList.getItemCount() == 0) {
            blocksButton.enabled = false;
        }
        if (itemStatisticsList.getItemCount() == 0) {
            itemsButton.enabled = false;
        }
    }

    protected void buttonClicked(@NotNull ButtonElement button) {
        // Clicks on disabled tabs are ignored here, so an empty list can never become
        // selectionList.
        if (!button.enabled) {
            return;
        }
        if (button.id == 0) {
            mc.displayScreen(parent);
        } else if (button.id == 1) {
            selectionList = generalStatisticsList;
        } else if (button.id == 3) {
            selectionList = itemStatisticsList;
        } else if (button.id == 2) {
            selectionList = blockStatisticsList;
        }
    }

    public void render(int mx, int my, float partialTick) {
        // The list is drawn first so the title and the buttons drawn by super.render end up on top
        // of it.
        selectionList.render(mx, my, partialTick);
        drawStringCenteredShadow(fontRenderer, title, width / 2, 20, 0xffffff);
        super.render(mx, my, partialTick);
    }

    /**
     * Draws the slot background offset by one pixel and the item's default stack offset by two, at
     * full light index (15, 15), with inventory lighting switched on only for the item draw.
     */
    private void renderItemAsIcon(int x, int y, int itemID) {
        renderBackgroundIcon(x + 1, y + 1);
        Lighting.enableInventoryLight();
        Item item = Item.itemsList[itemID];
        ItemModelDispatcher.getInstance().getDispatch(item).renderGui(GLRenderer.getTessellator(), null, item.getDefaultStack(), x + 2, y + 2, LightIndexHelper.lightIndex2i(15, 15), 1.0F);
        Lighting.disable();
    }

    private void renderBackgroundIcon(int x, int y) {
        // Resets the colour to opaque white so the slot texture is not tinted by whatever colour
        // was set before.
        GLRenderer.setColor4f(1, 1, 1, 1);
        drawGuiIcon(x, y, STATS_ICON_SIZE, STATS_ICON_SIZE, TextureRegistry.getTexture("minecraft:gui/screen/stats/slot"));
    }

    /**
     * Shared base for the sortable item and block lists: 20-pixel rows between y = 32 and height -
     * 64, under a 20-pixel header. A subclass must set statsList and statsSorter in its
     * constructor, because getItemCount, getStat and clickedColumn use them.
     */
    abstract class StatsSelectionList extends ScrolledSelectionList {
        /**
         * Header column currently held down, 0 to 2, or -1 for none; it only changes how the
         * header is drawn.
         */
        protected int clickedColumn = -1;
        protected List<StatItem> statsList;
        protected Comparator<StatItem> statsSorter;
        /**
         * Column whose values order the rows, or -1 when rows are in item id order.
         */
        public int sortingColumn = -1;
        /**
         * Multiplies value differences in the sorter: -1 puts larger values first and shows a down
         * arrow, 1 puts smaller values first and shows an up arrow, 0 goes with no sort column.
         */
        public int sortingMode = 0;

        protected StatsSelectionList() {
            super(ScreenStats.this.mc, ScreenStats.this.width, ScreenStats.this.height, 32, ScreenStats.this.height - 64, 20);
            setRenderSelection(false);
            setRenderHeader(true, 20);
        }

        /**
         * Rows cannot be selected; both selection hooks do nothing.
         */
        protected void selectItem(int itemIndex, boolean doubleClicked) {
        }

        protected boolean isSelectedItem(int itemIndex) {
            return false;
        }

        @Override
        protected void renderHoleBackground() {
            ScreenStats.this.renderBackground();
        }

        protected void renderHeader(int x, int y, TessellatorGeneral tessellator) {
            // Releasing the left button clears the pressed column, so a header icon looks pressed
            // only while the button is held.
            if (!Mouse.isButtonDown(0)) {
                clickedColumn = -1;
            }

            // A pressed column draws the flat slot texture one pixel right and down from the
            // raised one; column 0 raised sits at (x + 97, y + 1), pressed at (x + 98, y + 2).
            if (clickedColumn == 0) {
                ScreenStats.this.drawGuiIcon(x + COLUMN0_RIGHT - STATS_ICON_SIZE + 1, y + 2, STATS_ICON_SIZE, STATS_ICON_SIZE, TextureRegistry.getTexture("minecraft:gui/screen/stats/slot"));
            } else {
                ScreenStats.this.drawGuiIcon(x + COLUMN0_RIGHT - STATS_ICON_SIZE, y + 1, STATS_ICON_SIZE, STATS_ICON_SIZE, TextureRegistry.getTexture("minecraft:gui/screen/stats/slot_raised"));
            }

            if (clickedColumn == 1) {
                ScreenStats.this.drawGuiIcon(x + COLUMN1_RIGHT - STATS_ICON_SIZE + 1, y + 2, STATS_ICON_SIZE, STATS_ICON_SIZE, TextureRegistry.getTexture("minecraft:gui/screen/stats/slot"));
            } else {
                ScreenStats.this.drawGuiIcon(x + COLUMN1_RIGHT - STATS_ICON_SIZE, y + 1, STATS_ICON_SIZE, STATS_ICON_SIZE, TextureRegistry.getTexture("minecraft:gui/screen/stats/slot_raised"));
            }

            if (clickedColumn == 2) {
                ScreenStats.this.drawGuiIcon(x + COLUMN2_RIGHT - STATS_ICON_SIZE + 1, y + 2, STATS_ICON_SIZE, STATS_ICON_SIZE, TextureRegistry.getTexture("minecraft:gui/screen/stats/slot"));
            } else {
                ScreenStats.this.drawGuiIcon(x + COLUMN2_RIGHT - STATS_ICON_SIZE, y + 1, STATS_ICON_SIZE, STATS_ICON_SIZE, TextureRegistry.getTexture("minecraft:gui/screen/stats/slot_raised"));
            }

            if (sortingColumn != -1) {
                // The arrow positions 79, 129 and 179 equal each column's right edge minus 36 (115
                // - 36 = 79), putting the arrow just left of that column's icon.
                int arrowX = 79;
                boolean up = false;
                if (sortingColumn == 1) {
                    arrowX = 129;
                } else if (sortingColumn == 2) {
                    arrowX = 179;
                }

                if (sortingMode == 1) {
                    up = true;
                }

                ScreenStats.this.drawGuiIcon(x + arrowX, y + 1, STATS_ICON_SIZE, STATS_ICON_SIZE, TextureRegistry.getTexture("minecraft:gui/screen/stats/arrow_" + (up ? "up" : "down")));
            }

        }

        /**
         * Each hit range runs from 36 pixels left of a column's right edge up to, but not
         * including, that edge, so it covers both the sort arrow and the icon; e.g. x = 100 falls
         * in [79, 115) and selects column 0. Clicks outside every range change nothing and play no
         * sound.
         */
        protected void clickedHeader(int x, int y) {
            clickedColumn = -1;
            if (x >= 79 && x < COLUMN0_RIGHT) {
                clickedColumn = 0;
            } else if (x >= 129 && x < COLUMN1_RIGHT) {
                clickedColumn = 1;
            } else if (x >= 179 && x < COLUMN2_RIGHT) {
                clickedColumn = 2;
            }

            if (clickedColumn >= 0) {
                clickedColumn(clickedColumn);
                ScreenStats.this.mc.sndManager.playSound("random.click", SoundCategory.GUI_SOUNDS, 1.0F, 1.0F);
            }

        }

        protected final int getItemCount() {
            return statsList.size();
        }

        protected final StatItem getStat(int index) {
            return statsList.get(index);
        }

        protected abstract String getTooltipKey(int column);

        /**
         * Right-aligns the text so it ends at x, using the ceiling of the rendered width. A null
         * stat, for example an item with no crafted counter, shows "-". The text is drawn 5 pixels
         * down to centre it in the 20-pixel row; white picks white or grey.
         */
        protected void renderStatValue(StatItem statItem, int x, int y, boolean white) {
            if (statItem != null) {
                String s = statItem.getFormattedValue(statsCounter.readStat(statItem));
                ScreenStats.this.drawStringShadow(ScreenStats.this.fontRenderer, s, x - MathHelper.ceil(ScreenStats.this.fontRenderer.stringWidthDouble(s)), y + 5, white ? 0xffffff : 0x909090);
            } else {
                String dash = "-";
                ScreenStats.this.drawStringShadow(ScreenStats.this.fontRenderer, dash, x - MathHelper.ceil(ScreenStats.this.fontRenderer.stringWidthDouble(dash)), y + 5, white ? 0xffffff : 0x909090);
            }
        }

        protected void renderDecorations(int x, int y) {
            try {
                // The frame is pushed before the early returns, and the finally block pops it on
                // every path, so pushes and pops stay balanced.
                GLRenderer.pushFrame();
                GLRenderer.setShader(Shaders.INTERFACE);
                // Nothing is shown when the cursor is above or below the list area.
                if (y < y0 || y > y1) {
                    return;
                }
                int row = getItemAtPosition(x, y);
                // Left edge of the 216-pixel-wide list content; with width 320 it is 160 - 108 =
                // 52, so row icons span x 92 to 112.
                int statsListLeft = ScreenStats.this.width / 2 - 92 - 16;
                if (row >= 0) {
                    // Over a row, the tooltip appears only over the item icon, which renderItem
                    // draws 40 pixels in from the row's left side; anywhere else on the row shows
                    // nothing.
                    if (x >= statsListLeft + 40 && x <= statsListLeft + 40 + 20) {
                        renderStatItemTooltip(getStat(row), x, y);
                    }
                    return;
                }
                String s;
                // With no row under the cursor, the header icon ranges are checked with both ends
                // inclusive, e.g. 97 to 115 for column 0 relative to the list's left edge.
                if (x >= statsListLeft + COLUMN0_RIGHT - STATS_ICON_SIZE && x <= statsListLeft + COLUMN0_RIGHT) {
                    s = getTooltipKey(0);
                } else if (x >= statsListLeft + COLUMN1_RIGHT - STATS_ICON_SIZE && x <= statsListLeft + COLUMN1_RIGHT) {
                    s = getTooltipKey(1);
                } else {
                    if (x < statsListLeft + COLUMN2_RIGHT - STATS_ICON_SIZE || x > statsListLeft + COLUMN2_RIGHT) {
                        return;
                    }
                    s = getTooltipKey(2);
                }

                // The column key is translated before display; trim drops surrounding whitespace
                // from the translation.
                s = I18n.getInstance().translateKey(s).trim();
                ScreenStats.this.tooltip.render(s, x, y, 8, -8);
            } finally {
                GLRenderer.popFrame();
            }

        }

        /**
         * Shows the translated item name, looked up under the item's key followed by ".name".
         */
        protected void renderStatItemTooltip(StatItem statItem, int x, int y) {
            if (statItem == null) {
                return;
            }

            Item item = statItem.getItem();

            String s = I18n.getInstance().translateKey(item.getKey() + ".name").trim();
            ScreenStats.this.tooltip.render(s, x, y, 8, -8);
        }

        protected void clickedColumn(int column) {
            // Clicking a new column sorts by it descending; clicking it again switches to
            // ascending; a third click clears sorting, and the sorter then falls back to item id
            // order.
            if (column != sortingColumn) {
                sortingColumn = column;
                sortingMode = -1;
            } else if (sortingMode == -1) {
                sortingMode = 1;
            } else {
                sortingColumn = -1;
                sortingMode = 0;
            }

            // Rows are re-sorted right away, so the new order shows on the next frame.
            statsList.sort(statsSorter);
        }
    }

    /**
     * Plain two-column list of the basic stats, 10 pixels per row with no header; it reads
     * StatList.basicStats on every call, so it is not filtered and not sortable.
     */
    class GeneralStatisticsList extends ScrolledSelectionList {
        public GeneralStatisticsList() {
            super(ScreenStats.this.mc, ScreenStats.this.width, ScreenStats.this.height, 32, ScreenStats.this.height - 64, 10);
            setRenderSelection(false);
        }

        protected int getItemCount() {
            return StatList.basicStats.size();
        }

        protected void selectItem(int itemIndex, boolean doubleClicked) {
        }

        protected boolean isSelectedItem(int itemIndex) {
            return false;
        }

        @Override
        protected int getMaxPosition() {
            // Content height is simply rows times 10, since this list draws no header.
            return getItemCount() * 10;
        }

        @Override
        protected void renderHoleBackground() {
            ScreenStats.this.renderBackground();
        }

        protected void renderItem(int index, int x, int y, int height, TessellatorGeneral tessellator) {
            final Stat stat = StatList.basicStats.get(index);
            // Odd rows are grey and even rows white; the value is right-aligned to end at x + 215.
            ScreenStats.this.drawStringShadow(ScreenStats.this.fontRenderer, stat.getStatName(), x + 2, y + 1, index % 2 != 0 ? 0x909090 : 0xffffff);
            String s = stat.getFormattedValue(statsCounter.readStat(stat));
            ScreenStats.this.drawStringShadow(ScreenStats.this.fontRenderer, s, x + 2 + 213 - MathHelper.ceil(ScreenStats.this.fontRenderer.stringWidthDouble(s)), y + 1, index % 2 != 0 ? 0x909090 : 0xffffff);
        }
    }

    /**
     * Item rows, with columns showing broken, crafted and used counts in that order.
     */
    public class ItemStatisticsList extends StatsSelectionList {
        public ItemStatisticsList() {
            statsList = new ArrayList<>();

            for (Stat stat : StatList.usedItemStats) {
                StatItem statItem = (StatItem) stat;
                boolean anyPositive = false;
                statItem.getItemID();
                Stat broken = statItem.getItem().getStat("stat_broken");
                Stat crafted = statItem.getItem().getStat("stat_crafted");

                // An item gets a row only if its own stat, its broken stat or its crafted stat is
                // above zero; a missing broken or crafted stat simply counts as zero.
                if (statsCounter.readStat(statItem) > 0) {
                    anyPositive = true;
                } else if (broken != null && statsCounter.readStat(broken) > 0) {
                    anyPositive = true;
                } else if (crafted != null && statsCounter.readStat(crafted) > 0) {
                    anyPositive = true;
                }

                if (anyPositive) {
                    statsList.add(statItem);
                }
            }

            // Compares the counters for the sort column (0 broken, 1 crafted, 2 used). When only
            // one item has that counter, the one without it goes last regardless of sortingMode.
            // Equal values, missing counters on both sides, or no sort column fall back to
            // ascending item id. Example: values 5 and 2 with sortingMode -1 give (5 - 2) * -1 =
            // -3, so the 5 comes first.
            statsSorter = (stat1, stat2) -> {
                int id1 = stat1.getItemID();
                int id2 = stat2.getItemID();
                Stat statbase1;
                Stat statbase2;
                if (sortingColumn == 0) {
                    statbase1 = stat1.getItem().getStat("stat_broken");
                    statbase2 = stat2.getItem().getStat("stat_broken");
                } else if (sortingColumn == 1) {
                    statbase1 = stat1.getItem().getStat("stat_crafted");
                    statbase2 = stat2.getItem().getStat("stat_crafted");
                } else if (sortingColumn == 2) {
                    statbase1 = stat1.getItem().getStat("stat_used");
                    statbase2 = stat2.getItem().getStat("stat_used");
                } else {
                    statbase1 = null;
                    statbase2 = null;
                }

                if (statbase1 != null || statbase2 != null) {
                    if (statbase1 == null) {
                        return 1;
                    }

                    if (statbase2 == null) {
                        return -1;
                    }

                    int value1 = statsCounter.readStat(statbase1);
                    int value2 = statsCounter.readStat(statbase2);
                    if (value1 != value2) {
                        return (value1 - value2) * sortingMode;
                    }
                }

                return id1 - id2;
            };
        }

        @Override
        protected void renderHeader(int x, int y, TessellatorGeneral tessellator) {
            // The column symbols are drawn over the base slots with the same one-pixel shift when
            // pressed, so each symbol moves with its slot.
            super.renderHeader(x, y, tessellator);
            if (clickedColumn == 0) {
                ScreenStats.this.drawGuiIcon(x + COLUMN0_RIGHT - STATS_ICON_SIZE + 1, y + 2, STATS_ICON_SIZE, STATS_ICON_SIZE, TextureRegistry.getTexture("minecraft:gui/screen/stats/depleted"));
            } else {
                ScreenStats.this.drawGuiIcon(x + COLUMN0_RIGHT - STATS_ICON_SIZE, y + 1, STATS_ICON_SIZE, STATS_ICON_SIZE, TextureRegistry.getTexture("minecraft:gui/screen/stats/depleted"));
            }

            if (clickedColumn == 1) {
                ScreenStats.this.drawGuiIcon(x + COLUMN1_RIGHT - STATS_ICON_SIZE + 1, y + 2, STATS_ICON_SIZE, STATS_ICON_SIZE, TextureRegistry.getTexture("minecraft:gui/screen/stats/crafted"));
            } else {
                ScreenStats.this.drawGuiIcon(x + COLUMN1_RIGHT - STATS_ICON_SIZE, y + 1, STATS_ICON_SIZE, STATS_ICON_SIZE, TextureRegistry.getTexture("minecraft:gui/screen/stats/crafted"));
            }

            if (clickedColumn == 2) {
                ScreenStats.this.drawGuiIcon(x + COLUMN2_RIGHT - STATS_ICON_SIZE + 1, y + 2, STATS_ICON_SIZE, STATS_ICON_SIZE, TextureRegistry.getTexture("minecraft:gui/screen/stats/used"));
            } else {
                ScreenStats.this.drawGuiIcon(x + COLUMN2_RIGHT - STATS_ICON_SIZE, y + 1, STATS_ICON_SIZE, STATS_ICON_SIZE, TextureRegistry.getTexture("minecraft:gui/screen/stats/used"));
            }
        }

        protected void renderItem(int index, int x, int y, int height, TessellatorGeneral tessellator) {
            final StatItem statItem = getStat(index);
            ScreenStats.this.renderItemAsIcon(x + 40, y, statItem.getItemID());
            // The broken and crafted counters are cast to StatItem and can be null, which
            // renderStatValue shows as "-"; the row's own stat fills the used column.
            renderStatValue((StatItem) statItem.getItem().getStat("stat_broken"), x + COLUMN0_RIGHT, y, index % 2 == 0);
            renderStatValue((StatItem) statItem.getItem().getStat("stat_crafted"), x + COLUMN1_RIGHT, y, index % 2 == 0);
            renderStatValue(statItem, x + COLUMN2_RIGHT, y, index % 2 == 0);
        }

        @Override
        protected String getTooltipKey(int column) {
            if (column == 1) {
                return "stat.crafted";
            }
            if (column == 2) {
                return "stat.used";
            }
            return "stat.depleted";
        }
    }

    /**
     * Block rows, with columns showing crafted, used and mined counts in that order.
     */
    public class BlockStatisticsList extends StatsSelectionList {
        public BlockStatisticsList() {
            statsList = new ArrayList<>();

            // requireNonNull throws NullPointerException here if no mined stats are registered.
            for (Stat stat : Objects.requireNonNull(Item.getStats("stat_mined"))) {
                StatItem statItem = (StatItem) stat;
                boolean anyPositive = false;
                Stat used = statItem.getItem().getStat("stat_used");
                Stat crafted = statItem.getItem().getStat("stat_crafted");

                // A block gets a row only if its mined, used or crafted counter is above zero;
                // missing counters count as zero.
                if (statsCounter.readStat(statItem) > 0) {
                    anyPositive = true;
                } else if (used != null && statsCounter.readStat(used) > 0) {
                    anyPositive = true;
                } else if (crafted != null && statsCounter.readStat(crafted) > 0) {
                    anyPositive = true;
                }

                if (anyPositive) {
                    statsList.add(statItem);
                }
            }

            // Same ordering rules as the item sorter, but the columns map to 0 crafted, 1 used and
            // 2 mined, matching what renderItem puts in each column.
            statsSorter = (stat1, stat2) -> {
                int id1 = stat1.getItemID();
                int id2 = stat2.getItemID();
                Stat statbase1;
                Stat statbase2;
                if (sortingColumn == 2) {
                    statbase1 = stat1.getItem().getStat("stat_mined");
                    statbase2 = stat2.getItem().getStat("stat_mined");
                } else if (sortingColumn == 0) {
                    statbase1 = stat1.getItem().getStat("stat_crafted");
                    statbase2 = stat2.getItem().getStat("stat_crafted");
                } else if (sortingColumn == 1) {
                    statbase1 = stat1.getItem().getStat("stat_used");
                    statbase2 = stat2.getItem().getStat("stat_used");
                } else {
                    statbase1 = null;
                    statbase2 = null;
                }

                if (statbase1 != null || statbase2 != null) {
                    if (statbase1 == null) {
                        return 1;
                    }

                    if (statbase2 == null) {
                        return -1;
                    }

                    int value1 = statsCounter.readStat(statbase1);
                    int value2 = statsCounter.readStat(statbase2);
                    if (value1 != value2) {
                        return (value1 - value2) * sortingMode;
                    }
                }

                return id1 - id2;
            };
        }

        @Override
        protected void renderHeader(int x, int y, TessellatorGeneral tessellator) {
            super.renderHeader(x, y, tessellator);
            if (clickedColumn == 0) {
                ScreenStats.this.drawGuiIcon(x + COLUMN0_RIGHT - STATS_ICON_SIZE + 1, y + 2, STATS_ICON_SIZE, STATS_ICON_SIZE, TextureRegistry.getTexture("minecraft:gui/screen/stats/crafted"));
            } else {
                ScreenStats.this.drawGuiIcon(x + COLUMN0_RIGHT - STATS_ICON_SIZE, y + 1, STATS_ICON_SIZE, STATS_ICON_SIZE, TextureRegistry.getTexture("minecraft:gui/screen/stats/crafted"));
            }

            if (clickedColumn == 1) {
                ScreenStats.this.drawGuiIcon(x + COLUMN1_RIGHT - STATS_ICON_SIZE + 1, y + 2, STATS_ICON_SIZE, STATS_ICON_SIZE, TextureRegistry.getTexture("minecraft:gui/screen/stats/used"));
            } else {
                ScreenStats.this.drawGuiIcon(x + COLUMN1_RIGHT - STATS_ICON_SIZE, y + 1, STATS_ICON_SIZE, STATS_ICON_SIZE, TextureRegistry.getTexture("minecraft:gui/screen/stats/used"));
            }

            if (clickedColumn == 2) {
                ScreenStats.this.drawGuiIcon(x + COLUMN2_RIGHT - STATS_ICON_SIZE + 1, y + 2, STATS_ICON_SIZE, STATS_ICON_SIZE, TextureRegistry.getTexture("minecraft:gui/screen/stats/mined"));
            } else {
                ScreenStats.this.drawGuiIcon(x + COLUMN2_RIGHT - STATS_ICON_SIZE, y + 1, STATS_ICON_SIZE, STATS_ICON_SIZE, TextureRegistry.getTexture("minecraft:gui/screen/stats/mined"));
            }
        }

        protected void renderItem(int index, int x, int y, int height, TessellatorGeneral tessellator) {
            final StatItem statItem = getStat(index);
            // The icon is looked up by the id of the stat's item; the crafted and used counters
            // may be null and then render as "-".
            ScreenStats.this.renderItemAsIcon(x + 40, y, statItem.getItem().id);
            renderStatValue((StatItem) statItem.getItem().getStat("stat_crafted"), x + COLUMN0_RIGHT, y, index % 2 == 0);
            renderStatValue((StatItem) statItem.getItem().getStat("stat_used"), x + COLUMN1_RIGHT, y, index % 2 == 0);
            renderStatValue(statItem, x + COLUMN2_RIGHT, y, index % 2 == 0);
        }

        @Override
        protected String getTooltipKey(int column) {
            if (column == 0) {
                return "stat.crafted";
            }
            if (column == 1) {
                return "stat.used";
            }
            return "stat.mined";
        }
    }
}
