/*
 * Stores words as a tree of nodes, one char per level. A node's children sit either in an array
 * sorted by char and searched by binary search, or in a 65536-slot array indexed by the char
 * itself. add(String) creates or merges one node per character and marks the last one as a word
 * end holding the param. getBranch walks the tree by key. toMap rebuilds every stored word from
 * the status flags.
 */
package com.pribevia.jianfan.tire.domain;

import lang.chinese.convert.words.TypedWord;

import java.io.Serializable;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/**
 * 用来保存关键词的森林类,可用来构建一个词库.
 */
public class SmartForest<T> implements Comparable<SmartForest<T>>, Serializable
{
    public static final long serialVersionUID = -6088248882078972772L;

    public char                c;

    /**
     * A length of exactly 65536 means direct mode, where a child sits at index c. Any other length
     * is sorted by c via compareTo, and null means the node has no children.
     */
    public SmartForest<T>[]    branches     = null;

    /**
     * The node that the last add(SmartForest) call found or merged; add(String) does not read it.
     */
    public SmartForest<T>      branch       = null;

    /**
     * Switching threshold: with the default 0.9, a sorted array holding 58983 or more children (≥
     * 58982.4) is converted to direct mode on the next insert.
     */
    public double              rate         = 0.9;

    // 状态：1 路径，2 词尾且有后续分支，3 词尾
    public byte                status       = 1;

    /**
     * The value stored with a word, kept on its last node; null for nodes that are only part of a
     * path.
     */
    public T                   param        = null;

    public SmartForest()
    {
    }

    /**
     * Inserts a child or merges it into the existing child with the same char. It returns the node
     * now stored in the tree, which is the old one on a match.
     */
    public synchronized SmartForest<T> add(SmartForest<T> branch)
    {
        // An empty array makes getIndex return -1, which below means inserting at position 0.
        if (branches == null)
        {
            branches = new SmartForest[0];
        }
        int index = getIndex(branch.getC());
        if (index > -1)
        {
            // Only in direct mode can a found index point at an empty slot; there the new node
            // itself is stored.
            if (branches[index] == null)
            {
                branches[index] = branch;
            }
            this.branch = branches[index];// 增加了一层

            // 按新节点的状态更新已有节点
            switch (branch.getStatus())
            {
            // A word end arriving on a path node makes it 2, meaning a word end with more
            // children. Its param is always overwritten, e.g. adding "ab" and then "a" leaves 'a'
            // with status 2 and the param of "a".
            case 3:
                if (this.branch.getStatus() != 3)
                {
                    this.branch.setStatus(2);
                }
                this.branch.setParam(branch.getParam());
                break;
            // A path through an existing word end makes it 2, e.g. adding "a" and then "ab" turns
            // 'a' from 3 into 2.
            case 1:
                if (this.branch.getStatus() == 3)
                {
                    this.branch.setStatus(2);
                }
                break;
            // A status of -1 resets the node to a plain path but leaves its param unchanged.
            case -1:
                this.branch.setStatus(1);
                break;
            }
            return this.branch;
        }
        else
        {

            // In direct mode getIndex never returns a negative value, so this branch runs only for
            // a sorted array large enough to switch modes.
            if (index < 0 && (branches != null && branches.length >= rate * 65536))
            {
                SmartForest[] bs = new SmartForest[65536];

                for (int i = 0, len = branches.length; i < len; i++)
                {
                    // Each sorted child moves to the slot equal to its own char.
                    bs[branches[i].c] = branches[i];
                }

                bs[branch.c] = branch;
                branches = bs;
            }
            else
            {
                SmartForest<T>[] bs = new SmartForest[branches.length + 1];

                // Converts binarySearch's -(insertion point) - 1 back to the insertion point. For
                // [a, c], adding b gives -2, so now = 1 and the result is [a, b, c].
                int now = -(index + 1);

                System.arraycopy(branches, 0, bs, 0, now);

                System.arraycopy(branches, now, bs, now + 1, branches.length - now);

                bs[now] = branch;

                branches = bs;
            }
        }

        // On a fresh insert, this.branch is not updated.
        return branch;
    }

    public void addBranch(String keyWord, T param)
    {
        add(keyWord, param);
    }

    public void clear()
    {
        // Drops every child and leaves the node in direct mode.
        branches = new SmartForest[65536];
    }

    public boolean contains(char c)
    {
        if (branches == null)
        {
            return false;
        }
        return getBranch(c) != null;
    }

    /**
     * Overload that compares only the char; Object.equals is not overridden.
     */
    public boolean equals(char c)
    {
        return this.c == c;
    }

    public SmartForest<T> get(char c)
    {
        return getBranch(c);
    }

    /**
     * 添加一个词到树中,T为这个词的语义
     */
    public void add(String keyWord, T param)
    {
        // For "ab": 'a' is added with status 1, then 'b' with status 3 and the param. An empty key
        // adds nothing.
        SmartForest<T> branch = this;

        for (int i = 0; i < keyWord.length(); i++)
        {
            if (keyWord.length() == i + 1)
            {
                branch.add(new SmartForest<T>(keyWord.charAt(i), 3, param));
            }
            else
            {
                branch.add(new SmartForest<T>(keyWord.charAt(i), 1, null));
            }

            // Moves down to the node now in the tree for this char, which may be an older node
            // merged with the new one.
            branch = branch.branches[branch.getIndex(keyWord.charAt(i))];
        }
    }

    /**
     * Returns null when there are no children or no match, and also for an empty slot in direct
     * mode.
     */
    public SmartForest<T> getBranch(char c)
    {
        int index = getIndex(c);
        if (index < 0)
        {
            return null;
        }

        return branches[index];
    }

    /**
     * Returns this node for an empty key, and null as soon as any character has no child.
     */
    public SmartForest<T> getBranch(String keyWord)
    {
        SmartForest<T> branch = this;
        for (int i = 0; i < keyWord.length(); i++)
        {
            int index = branch.getIndex(keyWord.charAt(i));
            if (index < 0)
            {
                return null;
            }

            branch = branch.branches[index];
            if (branch == null)
            {
                return null;
            }
        }
        return branch;
    }

    public SmartForest<T>[] getBranches()
    {
        return branches;
    }

    public SmartForest<T> getBranch(char[] cs)
    {
        SmartForest<T> branch = this;
        for (int i = 0; i < cs.length; i++)
        {
            int index = branch.getIndex(cs[i]);
            if (index < 0)
            {
                return null;
            }

            branch = branch.branches[index];
            if (branch == null)
            {
                return null;
            }
        }
        return branch;
    }

    public char getC()
    {
        return c;
    }

    /**
     * A direct-mode index is the char value itself, from 0 to 65535.
     */
    public int getIndex(char c)
    {
        if (branches == null)
        {
            return -1;
        }
        else if (branches.length == 65536)
        {
            return c;
        }
        // The probe node carries only the char, since compareTo looks at nothing else.
        return Arrays.binarySearch(branches, new SmartForest<T>(c));
    }

    public T getParam()
    {
        return param;
    }

    public byte getStatus()
    {
        return status;
    }

    public TypedWord<T> getWord(String keyword)
    {
        return getWord(keyword.toCharArray());
    }

    @Override
    public int hashCode()
    {
        // Matches compareTo, which also orders nodes by c alone.
        return c;
    }

    public void remove(String keyWord)
    {
        // keyWord must already be a path in the tree, because the result is dereferenced without a
        // check. Its nodes stay, and only the word-end mark and param are cleared.
        SmartForest<T> branch = getBranch(keyWord);
        branch.status = 1;
        branch.param = null;
    }

    public void setParam(T param)
    {
        this.param = param;
    }

    public void setStatus(int status)
    {
        this.status = (byte) status;
    }

    /**
     * 转化为Map结构
     */
    public Map<String, T> toMap()
    {
        // Keys are whole words built from this node's children downward, so the node's own char is
        // not included.
        HashMap<String, T> map = new HashMap<String, T>();
        if (branches == null)
        {
            return map;
        }
        fillMap(map, "", branches);
        return map;
    }

    @Override
    public int compareTo(SmartForest<T> o)
    {
        if (c > o.c)
        {
            return 1;
        }
        else if (c < o.c)
        {
            return -1;
        }
        else
        {
            return 0;
        }
    }

    public int compareTo(char c)
    {
        if (this.c > c)
        {
            return 1;
        }
        else if (this.c < c)
        {
            return -1;
        }
        else
        {
            return 0;
        }
    }

    public TypedWord<T> getWord(char[] cs)
    {
        return new TypedWord<T>(this, cs);
    }

    /**
     * Starts in direct mode with a custom threshold for switching modes.
     */
    public SmartForest(double rate)
    {
        branches = new SmartForest[65536];
        this.rate = rate;
    }

    /**
     * Also used by getIndex as a search probe.
     */
    public SmartForest(char c)
    {
        this.c = c;
    }

    public SmartForest(char c, int status, T param)
    {
        this.c = c;
        this.status = (byte) status;
        this.param = param;
    }

    /**
     * Adds each child's char to the prefix. Status 2 and 3 nodes become entries, and status 1 and
     * 2 nodes are searched further, so "a" and "ab" yield both keys.
     */
    public final void fillMap(HashMap<String, T> map, String s, SmartForest<T>[] bs)
    {
        if (bs == null)
        {
            return;
        }

        for (int i = 0; i < bs.length; i++)
        {
            if (bs[i] == null)
            {
                continue;
            }
            String ns = s + bs[i].c;
            // Under the merge rules in add, a status-3 node gets no children, so the walk stops
            // here.
            if (bs[i].getStatus() == 3)
            {
                map.put(ns, bs[i].getParam());
            }
            else if (bs[i].getStatus() == 2)
            {
                map.put(ns, bs[i].getParam());
                fillMap(map, ns, bs[i].branches);
            }
            else
            {
                // Path-only nodes add no entry but may lead to words further down.
                fillMap(map, ns, bs[i].branches);
            }
        }
    }

}
