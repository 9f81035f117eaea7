/*
 * Nests dictionary trees: each tree has a code and a list of nodes, and each node carries only a
 * title, so a caller reaches a title through tree, then node.
 */
package com.brarinor.znzf.mvvm.model.bean;

import java.util.List;

public class CommonProblemData {

    /**
     * Null rather than empty when never set, as is dictNode below, so each level needs a check
     * before iterating.
     */
    private List<SysDictTreesBean> sysDictTrees;

    public List<SysDictTreesBean> getSysDictTrees() {
        return sysDictTrees;
    }

    public void setSysDictTrees(List<SysDictTreesBean> sysDictTrees) {
        this.sysDictTrees = sysDictTrees;
    }

    public static class SysDictTreesBean {

        private String code;
        private List<DictNodeBean> dictNode;

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public List<DictNodeBean> getDictNode() {
            return dictNode;
        }

        public void setDictNode(List<DictNodeBean> dictNode) {
            this.dictNode = dictNode;
        }

        public static class DictNodeBean {

            private String title;

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }
        }
    }
}
