/*
 * Converts between a flat list of BaseTreeGrid nodes and a nested tree, and searches or flattens
 * that tree. formatTree builds the tree by matching each node's pid to a parent id, and it fills
 * in children and hyphen-joined name and code paths. The other methods walk children lists
 * recursively, depth first, and collect nodes, ids or copies into a map or list the caller
 * supplies. Every element is cast to BaseTreeGrid, so list items must extend it.
 */
package com.ellaren.core.utils;

import com.ellaren.core.entity.BaseTreeGrid;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 公共树、递归算法
 *
 */
public  class  TreeUtils {

    /**
     * 将实体类集合递归转成树形数据
     *
     * @param list     实体类集合
     * @param parentId 默认树节点的id
     * @return 返回转化后的结果
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static <T> List<T> formatTree(List<T> list, Object parentId, Class<T> clazz, Object parNode) {
        List<T> nodeList = new ArrayList<>();
        for (T itm : list) {
            BaseTreeGrid<T> baseTreeGrid = (BaseTreeGrid<T>) itm;
            Object id = baseTreeGrid.getId();
            Object pid = baseTreeGrid.getPid();
            // parentId must be non-null and of the same type as pid, since Long 1 does not equal
            // Integer 1; each level rescans the whole flat list.
            if (parentId.equals(pid)) {
                if(ToolUtil.isNotEmpty(parNode)){
                    BaseTreeGrid<T> parentObj = (BaseTreeGrid<T>) parNode;
                    String parentName = ToolUtil.isEmpty(parentObj.getParentName()) ? parentObj.getName() : parentObj.getParentName();
                    // Paths are set before recursing so children can extend them: with A(id 1) as
                    // parNode, child B(id 2) gets "A-B" and "1-2", and its child C(id 3) gets
                    // "A-B-C" and "1-2-3". Nodes reached without a parNode keep their own values.
                    String parentCode = ToolUtil.isEmpty(parentObj.getParentCode()) ? parentObj.getId().toString() : parentObj.getParentCode();
                    baseTreeGrid.setParentName(parentName +"-"+baseTreeGrid.getName());
                    baseTreeGrid.setParentCode(parentCode+"-"+baseTreeGrid.getId());
                }  
                List<T> childNode = formatTree(list, id, clazz, baseTreeGrid);
                baseTreeGrid.setChildren(childNode);
                nodeList.add((T) baseTreeGrid);
            }

        }
        return nodeList;
    }

    /**
     * 获取树形对象下的节点
     *
     * @param list     对象集合
     * @param byid 节点Id
     * @param clazz    泛型
     * @return 指定泛型
     */
    @SuppressWarnings({"rawtypes"})
    public static <T> T findTreeNodeById(List<T> list, Object byid, Class<T> clazz) {
        for (T itm : list) {
            BaseTreeGrid<T> baseTreeGrid = (BaseTreeGrid<T>) itm;
            // Pre-order search: a node is tested before its children, the first match wins, and
            // null means no match; ids must be non-null.
            if (baseTreeGrid.getId().equals(byid)) {
                return itm;
            }
            List<T> childNodes = baseTreeGrid.getChildren();
            if (ToolUtil.isNotEmpty(childNodes)) {
                T temp = findTreeNodeById(childNodes, byid, clazz);
                if (ToolUtil.isNotEmpty(temp)) {
                    return temp;
                }
            }
        }
        return null;
    }

    /**
     * 根据树的实体类转成Map，键为节点id的字符串形式
     */
    public static <T> Map<String, T> findTreeByMap(List<T> list, Class<T> clazz, Map<String, T> map) {
        if (ToolUtil.isNotEmpty(list)) {
            for (T itm : list) {
                BaseTreeGrid<T> baseTreeGrid = (BaseTreeGrid<T>) itm;
                // An id already in the map ends the scan of this list at once and returns to the
                // level above.
                if (map.containsKey(baseTreeGrid.getId().toString())) {
                    return map;
                }
                map.put(baseTreeGrid.getId().toString(), (T) baseTreeGrid);
                findTreeByMap(baseTreeGrid.getChildren(), clazz, map);
            }
            return map;
        }
        return map;
    }

    /**
     * 将树节点编号集合下面所有子节点编号统计出一个集合出来
     *
     * @param list 树节点集合
     * @param pid  父ID
     * @param newList  新的集合
     * @return 返回集合
     */
    public static  <T> List<T> treeSubList(List<?> list,Object pid,List<T> newList){
        if(ToolUtil.isOneEmpty(list, pid)){
            // Returns null, not newList, when ToolUtil.isOneEmpty flags list or pid; recursive
            // calls ignore the return value.
            return null;
        }
        for(Object itm:list){
            BaseTreeGrid<T> baseTreeGrid = (BaseTreeGrid<T>) itm;
            Object id = pid;
            // A matching node becomes the parent id for its own children; otherwise its children
            // are searched with the same id. With pid 1, the chain A(id 1, pid 0) > B(id 2, pid 1)
            // > C(id 3, pid 2) collects [2, 3].
            if(baseTreeGrid.getPid().equals(id)){
                newList.add((T) baseTreeGrid.getId());
                id = baseTreeGrid.getId();
            }
            if(ToolUtil.isNotEmpty(baseTreeGrid.getChildren())){
                treeSubList(baseTreeGrid.getChildren(),id,newList);
            }
        }
        return newList;
    }

    /**
     * 将树节点集合下面所有子节点对象复制后统计出一个集合出来
     *
     * @param list 树节点集合
     * @param pid  父ID
     * @param newList  新的集合
     * @return 返回集合
     */
    public static  <T> List<T> treeSubObjectList(List<?> list,Object pid,List<T> newList){
        if(ToolUtil.isOneEmpty(list, pid)){
            return null;
        }
        for(Object itm:list){
            BaseTreeGrid<T> baseTreeGrid = (BaseTreeGrid<T>) itm;
            Object id = pid;
            if(baseTreeGrid.getPid().equals(id)){
                // Adds a BeanCopyUtils copy in the node's runtime class instead of its id;
                // matching follows treeSubList.
                newList.add(BeanCopyUtils.object2Object(baseTreeGrid, (Class<T>) baseTreeGrid.getClass()));
                id = baseTreeGrid.getId();
            }
            if(ToolUtil.isNotEmpty(baseTreeGrid.getChildren())){
                treeSubObjectList(baseTreeGrid.getChildren(),id,newList);
            }
        }
        return newList;
    }



    /**
     *  把树转换成列表集合，自循环递归转化
     * @param tree 树形集合
     * @param newList  接收结果的新集合
     */
    public static <T extends BaseTreeGrid<T>> void treeToList(List<T> tree, List<T> newList) {
        for (T node : tree) {
            // Parents precede their children in newList, and each node keeps its children list.
            newList.add(node);
            List<T> children = node.getChildren();
            if (ToolUtil.isNotEmpty(children)) {
                treeToList(children, newList);
            }
        }
    }






}
