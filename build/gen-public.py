#!/usr/bin/env python3
"""Write src/main/res/values/public.xml from the first commit's R files: one <public> entry for
each resource the R files number that exists in src/main/res (or in extra res dirs given as args)."""
import collections, os, re, sys
import xml.etree.ElementTree as ET

BASE = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
JAVA = os.path.join(BASE, 'src/main/java')
RES = os.path.join(BASE, 'src/main/res')
OUT = os.path.join(RES, 'values/public.xml')
NUM = r'(0x[0-9a-fA-F]+|-?\d+)'
TYPE_ALIAS = {'ViewIds': 'id'}


def r_files():
    for dp, dn, fns in os.walk(JAVA):
        dn.sort()
        for fn in sorted(fns):
            if fn == 'R.java' or (fn.startswith('R$') and fn.endswith('.java')):
                yield os.path.join(dp, fn)


def parse_r(path):
    """Yield (type, name, id) and, from styleables, the attr ids their index fields point at."""
    src = open(path, encoding='utf-8', errors='replace').read()
    fn = os.path.basename(path)
    top = fn[2:-5] if fn.startswith('R$') else None
    src = re.sub(r'/\*.*?\*/', '', src, flags=re.S)
    src = re.sub(r'//[^\n]*', '', src)
    pos, cur = 0, top
    blocks = []
    for m in re.finditer(r'\bclass\s+(\w+)', src):
        blocks.append((m.start(), m.group(1)))
    def type_at(i):
        t = top
        for s, name in blocks:
            if s < i and name != 'R' and not name.startswith('R$'):
                t = name
        return TYPE_ALIAS.get(t, t)
    arrays, indices = {}, {}
    for m in re.finditer(r'static\s+final\s+int\s*\[\]\s*(\w+)\s*=\s*\{([^}]*)\}', src):
        if type_at(m.start()) == 'styleable':
            arrays[m.group(1)] = [int(v, 0) for v in re.findall(NUM, m.group(2))]
    for m in re.finditer(r'static\s+final\s+int\s+(\w+)\s*=\s*' + NUM + r'\s*;', src):
        t, name, val = type_at(m.start()), m.group(1), int(m.group(2), 0)
        if t == 'styleable':
            indices[name] = val
        elif t:
            yield t, name, val
    for field, idx in indices.items():
        owner = max((a for a in arrays if field.startswith(a + '_')), key=len, default=None)
        if owner is None or idx >= len(arrays[owner]):
            continue
        attr, val = field[len(owner) + 1:], arrays[owner][idx]
        if not attr.startswith('android_') and (val >> 24) == 0x7f:
            yield 'attr', attr, val


VALUE_TAGS = {'string': 'string', 'plurals': 'plurals', 'color': 'color', 'dimen': 'dimen',
              'array': 'array', 'string-array': 'array', 'integer-array': 'array',
              'integer': 'integer', 'bool': 'bool', 'style': 'style', 'fraction': 'fraction',
              'drawable': 'drawable', 'attr': 'attr', 'id': 'id'}


def existing(res_dirs):
    have = {}  # (type, R field name) -> XML name
    def add(t, n):
        if n and not n.startswith('android:'):
            have.setdefault((t, n.replace('.', '_')), n)
    for res in res_dirs:
        if not os.path.isdir(res):
            continue
        for d in sorted(os.listdir(res)):
            full = os.path.join(res, d)
            if not os.path.isdir(full):
                continue
            rtype = d.split('-')[0]
            for fn in sorted(os.listdir(full)):
                p = os.path.join(full, fn)
                if rtype == 'values':
                    if not fn.endswith('.xml') or os.path.abspath(p) == os.path.abspath(OUT):
                        continue
                    try:
                        root = ET.parse(p).getroot()
                    except ET.ParseError as e:
                        print('skip (parse error) %s: %s' % (p, e), file=sys.stderr)
                        continue
                    for el in root:
                        n = el.get('name')
                        if el.tag == 'item':
                            add(el.get('type'), n)
                        elif el.tag == 'declare-styleable':
                            for a in el.findall('attr'):
                                add('attr', a.get('name'))
                        elif el.tag in VALUE_TAGS:
                            add(VALUE_TAGS[el.tag], n)
                else:
                    # ids made by @+id in files are not public symbols to aapt: only values ids are
                    add(rtype, fn.split('.')[0])
    return have


def main():
    res_dirs = [RES] + sys.argv[1:]
    by_key, by_id, conflicts = {}, {}, []
    for path in r_files():
        rel = os.path.relpath(path, JAVA)
        for t, n, v in parse_r(path):
            key = (t, n)
            if key in by_key:
                if by_key[key][0] != v:
                    conflicts.append('%s/%s: 0x%08x (%s) vs 0x%08x (%s), kept the first'
                                     % (t, n, by_key[key][0], by_key[key][1], v, rel))
                continue
            if v in by_id and by_id[v][0] != key:
                conflicts.append('0x%08x: %s/%s (%s) vs %s/%s (%s), kept the first'
                                 % (v, by_id[v][0][0], by_id[v][0][1], by_id[v][1], t, n, rel))
                continue
            by_key[key] = (v, rel)
            by_id[v] = (key, rel)
    have = existing(res_dirs)
    # aapt (v1) stops with "First type is not attr!" unless attr takes type id 1: when the R files
    # number attr otherwise, attr entries and those of the type numbered 1 are left out.
    attr_type = min(((v >> 16) & 0xff for (t, n), (v, rel) in by_key.items() if t == 'attr'), default=0)
    held_back = collections.Counter()
    type_ids, rows = {}, []
    for (t, n), (v, rel) in sorted(by_key.items(), key=lambda kv: kv[1][0]):
        tid = (v >> 16) & 0xff
        if type_ids.setdefault(t, tid) != tid:
            conflicts.append('%s/%s: type byte 0x%02x differs from 0x%02x, skipped' % (t, n, tid, type_ids[t]))
            continue
        if (t, n) in have and attr_type != 1 and (t == 'attr' or tid == 1):
            held_back[t] += 1
        elif (t, n) in have:
            rows.append('    <public type="%s" name="%s" id="0x%08x"/>' % (t, have[(t, n)], v))
    with open(OUT, 'w', encoding='utf-8') as f:
        f.write('<?xml version="1.0" encoding="utf-8"?>\n<resources>\n')
        f.write('\n'.join(rows) + ('\n' if rows else ''))
        f.write('</resources>\n')
    for t, c in sorted(held_back.items()):
        print('left out: %d %s entries (aapt needs attr as type id 1)' % (c, t), file=sys.stderr)
    for c in conflicts:
        print('conflict: ' + c, file=sys.stderr)
    print('%s: %d entries of %d numbered in R files; %d conflicts'
          % (os.path.relpath(OUT, BASE), len(rows), len(by_key), len(conflicts)))


if __name__ == '__main__':
    main()
