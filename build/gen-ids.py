#!/usr/bin/env python3
"""Write the ids of the first commit's R files for aapt2 link --stable-ids: one line for each
resource the R files number that exists in the res dirs given as args.
Usage: gen-ids.py OUT RES_DIR..."""
import os, re, sys
import xml.etree.ElementTree as ET

BASE = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
JAVA = os.path.join(BASE, 'src/main/java')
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
                    if not fn.endswith('.xml'):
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
                        if el.tag in ('attr', 'declare-styleable'):
                            # enum and flag names of attrs are ids too
                            for v in el.iter():
                                if v.tag in ('enum', 'flag'):
                                    add('id', v.get('name'))
                else:
                    add(rtype, fn.split('.')[0])
                    if fn.endswith('.xml'):
                        for n in re.findall(r'@\+id/([\w.]+)', open(p, encoding='utf-8', errors='replace').read()):
                            add('id', n)
    return have


def main():
    out, res_dirs = sys.argv[1], sys.argv[2:]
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
    rows = ['com.melsanor:%s/%s = 0x%08x' % (t, have[(t, n)], v)
            for (t, n), (v, rel) in sorted(by_key.items(), key=lambda kv: kv[1][0]) if (t, n) in have]
    with open(out, 'w', encoding='utf-8') as f:
        f.write('\n'.join(rows) + '\n')
    for c in conflicts:
        print('conflict: ' + c, file=sys.stderr)
    print('%d ids of %d numbered in R files; %d conflicts' % (len(rows), len(by_key), len(conflicts)))


if __name__ == '__main__':
    main()
