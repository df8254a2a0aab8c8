/*
 * Exercises chart builders, the table-chart kit and tree helpers against two fixtures: four Sale
 * rows (north 2023 10.0, south 2023 5.0, north 2024 2.5, north 2023 1.0) and a five-node tree with
 * two roots. Grouping is expected to follow first-seen order. Numeric value fields are summed, and
 * non-numeric ones are counted.
 */
package com.ellaren.core;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.ellaren.core.entity.BaseTreeGrid;
import com.ellaren.core.entity.chart.Option;
import com.ellaren.core.support.TableChartKit;
import com.ellaren.core.utils.EchartsUtils;
import com.ellaren.core.utils.TreeUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import lombok.AllArgsConstructor;
import lombok.Data;

import org.junit.jupiter.api.Test;

class ChartTreeTest {

    @Data
    @AllArgsConstructor
    public static class Sale {
        private String region;
        private Integer year;
        private Double amount;
        private String item;
    }

    private final List<Sale> sales = Arrays.asList(
            new Sale("north", 2023, 10.0, "a"), new Sale("south", 2023, 5.0, "b"),
            new Sale("north", 2024, 2.5, "c"), new Sale("north", 2023, 1.0, "d"));

    @Test
    void barChartsSumNumbersAndCountOthers() {
        // Rows are keyed by year and columns by region, with a title dimension first. For 2023
        // north gives 10.0 + 1.0 = 11.0 and south gives 5.0.
        Option sums = EchartsUtils.barChart(sales, Sale::getAmount, Sale::getYear, Sale::getRegion);
        assertEquals(Arrays.asList("title", "north", "south"), sums.getDataset().getDimensions());
        assertEquals(2, sums.getSeries().size());
        Map<Object, Object> row2023 = sums.getDataset().getSource().get(0);
        assertEquals(2023, row2023.get("title"));
        assertEquals(11.0, row2023.get("north"));
        assertEquals(5.0, row2023.get("south"));

        Option across = EchartsUtils.barAcrossChart(sales, Sale::getAmount, Sale::getYear, Sale::getRegion);
        // The across variant puts the years on the y axis as string labels and makes one series
        // per region. South has no 2024 sale, so that slot holds the string "undefined".
        assertEquals(Arrays.asList("2023", "2024"), across.getYAxis().get("data"));
        assertEquals(Arrays.asList(11.0, 2.5), across.getSeries().get(0).get("data"));
        assertEquals(Arrays.asList(5.0, "undefined"), across.getSeries().get(1).get("data"));

        // item is a String, so cells count rows instead: north has items a and d in 2023, giving
        // 2.0.
        Option counts = EchartsUtils.barChart(sales, Sale::getItem, Sale::getYear, Sale::getRegion);
        assertEquals(2.0, counts.getDataset().getSource().get(0).get("north"));
        assertEquals(1.0, counts.getDataset().getSource().get(0).get("south"));
    }

    @Test
    void funnelAndPieChartsGroupInFirstSeenOrder() {
        // Funnel values count items per region: north has a, c and d, giving 3.0.
        Option funnel = EchartsUtils.funnelChart(sales, Sale::getItem, Sale::getRegion);
        assertEquals(Arrays.asList("north", "south"), funnel.getLegend().get("data"));
        List<?> data = (List<?>) funnel.getSeries().get(0).get("data");
        assertEquals(3.0, ((Map<?, ?>) data.get(0)).get("value"));

        // Pie slices sum amount per region in first-seen order, so south comes second with 5.0.
        Option pie = EchartsUtils.pieChart(sales, Sale::getRegion, Sale::getAmount);
        Map<?, ?> south = (Map<?, ?>) ((List<?>) pie.getSeries().get(0).get("data")).get(1);
        assertEquals("south", south.get("name"));
        assertEquals(5.0, south.get("value"));
    }

    @Test
    @SuppressWarnings("unchecked")
    void tableChartSumsEachSubGroupColumn() {
        List<Object> seen = new ArrayList<>();
        // Rows are grouped by region and sub-columns by year, with amount summed under the label
        // Amount. The first callback receives the built title list. The second receives each row
        // together with a collection of two names, which it records as columns.
        Map<Object, Object> table = (Map<Object, Object>) TableChartKit.builder(sales).putTitle("region", "Region")
                .execute("region", "year", seen::addAll, (row, names) -> row.put("columns", names.size()), "amount|Amount");
        List<Map<Object, Object>> titles = (List<Map<Object, Object>>) table.get("titles");
        assertEquals(Arrays.asList("region", "2023", "2024"), Arrays.asList(titles.get(0).get("fieldName"),
                titles.get(1).get("fieldName"), titles.get(2).get("fieldName")));
        assertEquals(titles, seen);
        List<Map<Object, Object>> rows = (List<Map<Object, Object>>) table.get("rows");
        assertEquals("north", rows.get(0).get("region"));
        assertEquals(2, rows.get(0).get("columns"));
        assertEquals(11.0, ((Number) ((Map<?, ?>) rows.get(0).get("2023")).get("amount")).doubleValue());
        // South has no 2024 sales, so this cell is filled with 0.0, unlike the "undefined" used by
        // the across bar chart.
        assertEquals(0.0, ((Map<?, ?>) rows.get(1).get("2024")).get("amount"));
        assertEquals("Amount", TableChartKit.creationField("amount", "Amount").get("label"));
    }

    /**
     * Concrete tree node; the public no-argument constructor lets it be instantiated from
     * Node.class.
     */
    public static class Node extends BaseTreeGrid<Node> {
        private static final long serialVersionUID = 1L;

        public Node() {
        }

        Node(int id, int pid, String name) {
            setId(id);
            setPid(pid);
            setName(name);
        }
    }

    @Test
    void treesNestFindAndFlatten() {
        // Ids 1 and 5 are roots under pid 0. B and D hang under A, and C hangs under B.
        List<Node> nodes = Arrays.asList(new Node(1, 0, "A"), new Node(2, 1, "B"), new Node(3, 2, "C"),
                new Node(4, 1, "D"), new Node(5, 0, "E"));
        List<Node> tree = TreeUtils.formatTree(nodes, 0, Node.class, null);
        assertEquals(2, tree.size());
        Node c = TreeUtils.findTreeNodeById(tree, 3, Node.class);
        // Path strings run from the root down and include the found node itself: names A-B-C and
        // ids 1-2-3.
        assertEquals("A-B-C", c.getParentName());
        assertEquals("1-2-3", c.getParentCode());
        assertNull(TreeUtils.findTreeNodeById(tree, 9, Node.class));
        // All five nodes are expected in the returned map.
        assertEquals(5, TreeUtils.findTreeByMap(tree, Node.class, new HashMap<>()).size());
        // Descendant ids of A's children come out depth-first: B, then its child C, then D. An
        // empty input yields null rather than an empty list.
        assertEquals(Arrays.asList(2, 3, 4), TreeUtils.treeSubList(tree.get(0).getChildren(), 1, new ArrayList<>()));
        List<Node> copies = TreeUtils.treeSubObjectList(tree.get(0).getChildren(), 1, new ArrayList<>());
        assertEquals(Arrays.asList("B", "C", "D"), Arrays.asList(copies.get(0).getName(), copies.get(1).getName(), copies.get(2).getName()));
        assertNull(TreeUtils.treeSubList(new ArrayList<>(), 1, new ArrayList<>()));
        List<Node> flat = new ArrayList<>();
        // Flattening appends in pre-order A, B, C, D, E, which puts C at index 2.
        TreeUtils.treeToList(tree, flat);
        assertEquals(5, flat.size());
        assertEquals("C", flat.get(2).getName());
        // A null tree returns the supplied map as it was.
        assertEquals(new LinkedHashMap<>(), TreeUtils.findTreeByMap(null, Node.class, new LinkedHashMap<>()));
    }
}
